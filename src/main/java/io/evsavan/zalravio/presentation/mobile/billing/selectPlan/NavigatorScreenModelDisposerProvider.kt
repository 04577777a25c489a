/*
 * Supplies Voyager's NavigatorScreenModelDisposer through a String-keyed factory function.
 */
package io.evsavan.zalravio.presentation.mobile.billing.selectPlan

import cafe.adriel.voyager.core.annotation.InternalVoyagerApi
import cafe.adriel.voyager.core.model.NavigatorScreenModelDisposer

@OptIn(InternalVoyagerApi::class)
object NavigatorScreenModelDisposerProvider : ((String) -> NavigatorScreenModelDisposer) {

    /**
     * The key is ignored, and every call returns the same object.
     */
    override fun invoke(key: String): NavigatorScreenModelDisposer {
        return NavigatorScreenModelDisposer
    }
}

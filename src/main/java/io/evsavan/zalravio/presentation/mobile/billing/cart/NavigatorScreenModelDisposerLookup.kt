/*
 * Supplies a screen-model disposer for any key: invoking it ignores the key string and always
 * returns the single NavigatorScreenModelDisposer object, which needs Voyager's internal-API
 * opt-in.
 */
package io.evsavan.zalravio.presentation.mobile.billing.cart

import cafe.adriel.voyager.core.annotation.InternalVoyagerApi
import cafe.adriel.voyager.core.model.NavigatorScreenModelDisposer

@OptIn(InternalVoyagerApi::class)
object NavigatorScreenModelDisposerLookup : Function1<String, NavigatorScreenModelDisposer> {
    override fun invoke(key: String): NavigatorScreenModelDisposer {
        return NavigatorScreenModelDisposer
    }
}

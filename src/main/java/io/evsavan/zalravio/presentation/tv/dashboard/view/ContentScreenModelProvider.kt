/*
 * Supplies a ScreenModelStore for any key by returning the single ScreenModelStore object and
 * ignoring the key.
 */
package io.evsavan.zalravio.presentation.tv.dashboard.view

import cafe.adriel.voyager.core.model.ScreenModelStore

object ContentScreenModelProvider : (String) -> ScreenModelStore {
    override fun invoke(key: String): ScreenModelStore {
        return ScreenModelStore
    }
}

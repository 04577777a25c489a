/*
 * Returns Voyager's single ScreenModelStore object for every key, ignoring the key itself.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.view

import cafe.adriel.voyager.core.model.ScreenModelStore

object ScreenModelStoreProvider : (String) -> ScreenModelStore {
    override fun invoke(key: String): ScreenModelStore {
        return ScreenModelStore
    }
}

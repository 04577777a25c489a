/*
 * Hands every key string the same shared Voyager ScreenModelStore, ignoring the key.
 */
package io.evsavan.zalravio.presentation.mobile.accountSettings

import cafe.adriel.voyager.core.model.ScreenModelStore

internal object AccountSettingsContentScreenModelStore : (String) -> ScreenModelStore {
    override fun invoke(it: String): ScreenModelStore = ScreenModelStore
}

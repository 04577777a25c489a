/*
 * Returns the shared ScreenModelStore object for every key, ignoring the key string entirely.
 */
package io.evsavan.zalravio.presentation.mobile.timelapse

import cafe.adriel.voyager.core.model.ScreenModelStore

private object TimelapseSettingsScreenContentScreenModel : (String) -> ScreenModelStore {
    override fun invoke(key: String): ScreenModelStore = ScreenModelStore
}

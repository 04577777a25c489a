/*
 * Maps any string key to the single shared ScreenModelStore for the timezone search bar, ignoring
 * the key.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import cafe.adriel.voyager.core.annotation.InternalVoyagerApi
import cafe.adriel.voyager.core.model.ScreenModelStore

@OptIn(InternalVoyagerApi::class)
private object TimezoneSearchBarScreenModelStore : (String) -> ScreenModelStore {
    override fun invoke(it: String): ScreenModelStore = ScreenModelStore
}

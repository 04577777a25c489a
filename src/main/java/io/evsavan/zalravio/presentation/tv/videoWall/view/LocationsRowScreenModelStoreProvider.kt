/*
 * Returns the same Voyager ScreenModelStore object for every string key.
 */
package io.evsavan.zalravio.presentation.tv.videoWall.view

import cafe.adriel.voyager.core.model.ScreenModelStore

private val LocationsRowScreenModelStoreProvider: (String) -> ScreenModelStore = { ScreenModelStore }

/*
 * Maps any string key to the single Voyager ScreenModelStore object, ignoring the key.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import cafe.adriel.voyager.core.model.ScreenModelStore

private val ScreenModelStoreProvider = { _: String -> ScreenModelStore }

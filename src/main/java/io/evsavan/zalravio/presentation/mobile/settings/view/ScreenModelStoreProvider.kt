/*
 * Private lambda mapping any string key to the shared ScreenModelStore.
 */
package io.evsavan.zalravio.presentation.mobile.settings.view

import cafe.adriel.voyager.core.model.ScreenModelStore

private val ScreenModelStoreProvider = { _: String -> ScreenModelStore }

/*
 * Supplies a lambda that ignores its string key and always returns Voyager's single
 * ScreenModelStore object.
 */
package io.evsavan.zalravio.presentation.mobile.paywall.view

import cafe.adriel.voyager.core.annotation.InternalVoyagerApi
import cafe.adriel.voyager.core.model.ScreenModelStore

/**
 * The opt-in is required to reach the store.
 */
@OptIn(InternalVoyagerApi::class)
val ScreenModelStoreProvider = { _: String -> ScreenModelStore }

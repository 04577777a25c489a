/*
 * Lambda that discards the String key and returns the ScreenModelStore object.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import cafe.adriel.voyager.core.model.ScreenModelStore

val HandleInteractionsScreenModelStoreProvider = { _: String -> ScreenModelStore }

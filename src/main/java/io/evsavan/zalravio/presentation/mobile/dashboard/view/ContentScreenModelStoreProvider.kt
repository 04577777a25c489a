/*
 * Holds a private lambda that ignores its string argument and always returns the ScreenModelStore
 * object.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view

import cafe.adriel.voyager.core.model.ScreenModelStore

private val ContentScreenModelStoreProvider = { it: String -> ScreenModelStore }

/*
 * A static composition local holding a NavBarController, or null when no provider supplies one.
 */
package io.evsavan.zalravio.ui

import androidx.compose.runtime.staticCompositionLocalOf

val LocalNavBarController = staticCompositionLocalOf<NavBarController?> { null }

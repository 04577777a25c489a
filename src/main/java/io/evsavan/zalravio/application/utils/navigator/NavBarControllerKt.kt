/*
 * Composition local for the nav bar controller, which defaults to null when nothing provides one.
 */
@file:JvmName("NavBarControllerKt")

package io.evsavan.zalravio.application.utils.navigator

import androidx.compose.runtime.staticCompositionLocalOf

val LocalNavBarController = staticCompositionLocalOf<NavBarController?> { null }

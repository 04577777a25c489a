/*
 * A one-method interface, usable as a lambda, plus a CompositionLocal through which screens reach
 * a root launcher.
 */
package io.evsavan.zalravio.application.utils

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Shows a message in the snackbar host of whoever provides it.
 */
fun interface SnackbarLauncher {
    fun showSnackbar(message: String)
}

/**
 * The launcher of the nearest root host (the activity's sheet, MainScreen); null when none.
 */
val LocalRootSnackbarLauncher = staticCompositionLocalOf<SnackbarLauncher?> { null }

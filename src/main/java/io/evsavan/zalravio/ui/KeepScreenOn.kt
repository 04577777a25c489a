/*
 * Sets the host view's keep-screen-on flag while the caller is in composition, and clears it when
 * the caller leaves.
 */
package io.evsavan.zalravio.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalView

// Keeps the display on while the calling composable is on screen.
@Composable
fun KeepScreenOn() {
    val view = LocalView.current
    // Keyed on the view: if the composition moves to another view, the old view's flag is cleared
    // in onDispose before the new one is set.
    DisposableEffect(view) {
        view.keepScreenOn = true
        onDispose { view.keepScreenOn = false }
    }
}

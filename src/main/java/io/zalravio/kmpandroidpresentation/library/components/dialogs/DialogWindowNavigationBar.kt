/*
 * Colours the navigation bar of the surrounding dialog window with the theme's surfaceContainer
 * and picks light or dark bar icons from that colour's luminance. The work runs in a SideEffect
 * after each composition that commits.
 */
package io.zalravio.kmpandroidpresentation.library.components.dialogs

import android.os.Build
import android.view.View
import android.view.ViewParent
import android.view.Window
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat

@Composable
fun HarmonizeDialogWindowNavigationBar() {
    val view = LocalView.current
    val surfaceContainer = MaterialTheme.colorScheme.surfaceContainer

    SideEffect {
        // Outside a dialog window no window is found, and the effect does nothing.
        val window = view.findDialogWindowOrNull() ?: return@SideEffect

        // The contrast flag exists only from API 29. Turning it off stops the system from drawing
        // a scrim over the chosen colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        window.navigationBarColor = surfaceContainer.toArgb()

        WindowCompat.getInsetsController(window, window.decorView).apply {
            // A luminance above 0.5 counts as a light bar and asks for dark icons, so white (1.0)
            // gives true and black (0.0) gives false.
            isAppearanceLightNavigationBars = ColorUtils.calculateLuminance(surfaceContainer.toArgb()) > 0.5
        }
    }
}

// Walks up the view hierarchy to the window of the enclosing dialog, if any.
private fun View.findDialogWindowOrNull(): Window? {
    var currentParent: ViewParent? = parent

    while (currentParent != null) {
        if (currentParent is DialogWindowProvider) {
            return currentParent.window
        }

        // A parent that is not a View ends the walk, and the function returns null.
        currentParent = (currentParent as? View)?.parent
    }

    return null
}

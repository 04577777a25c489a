/*
 * Hosts the Compose App in an edge-to-edge activity. onCreate first sets a transparent navigation
 * bar scrim for both light and dark themes, then sets the themed content. newIntent builds the
 * explicit Intent that callers use to start this activity.
 */
package io.evsavan.zalravio.presentation.kmm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.toArgb
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette

class KmmActivity : ComponentActivity() {

    companion object {
        fun newIntent(context: Context): Intent =
            Intent(context, KmmActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the window's bar styling is set before the content is
        // created. SystemBarStyle.auto chooses between the light and dark scrim by system theme,
        // and both are transparent here.
        enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.auto(
                lightScrim = Palette.transparent.toArgb(),
                darkScrim = Palette.transparent.toArgb(),
            ),
        )
        super.onCreate(savedInstanceState)
        // ZalravioTheme wraps everything so App and all screens under its navigators pick up the
        // same colours and typography.
        setContent {
            ZalravioTheme {
                CompositionLocalProvider {
                    App()
                }
            }
        }
    }
}

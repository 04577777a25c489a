/*
 * Draws the fullscreen button icon from a player state snapshot. It shows the fullscreen-off glyph
 * while fullscreen is on and the regular fullscreen glyph otherwise, tinted with the theme's
 * onPrimary colour.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import io.evsavan.zalravio.R
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel
import io.evsavan.zalravio.ui.theme.ZalravioTheme

internal class FullscreenIcon(
    private val state: PlayersViewModel.State,
) {
    /**
     * The operator invoke lets call sites write icon() inside composition.
     */
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(
                id = if (state.fullscreen) R.drawable.ic_fullscreen_off else R.drawable.ic_fullscreen_24,
            ),
            contentDescription = "fullscreen",
            tint = ZalravioTheme.colorScheme.onPrimary,
        )
    }
}

/*
 * Draws the play/pause button icon from a player state snapshot. It shows the pause glyph while
 * playing and the play glyph otherwise, tinted with the theme's onPrimary colour.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import io.evsavan.zalravio.R
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel
import io.evsavan.zalravio.ui.theme.ZalravioTheme

internal class PlayPauseIcon(
    private val state: PlayersViewModel.State,
) {
    /**
     * The operator invoke lets call sites write icon() inside composition.
     */
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(
                id = if (state.isPlaying) R.drawable.ic_player_pause else R.drawable.ic_player_play,
            ),
            contentDescription = "play",
            tint = ZalravioTheme.colorScheme.onPrimary,
        )
    }
}

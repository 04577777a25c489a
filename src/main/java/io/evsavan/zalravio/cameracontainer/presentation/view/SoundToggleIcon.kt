/*
 * Draws the sound toggle icon from a player state snapshot, showing the volume-on glyph while
 * sound is on and the volume-off glyph otherwise, with the Icon's default tint.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import io.evsavan.zalravio.R
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

internal class SoundToggleIcon(
    private val state: PlayersViewModel.State,
) {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(
                id = if (state.isSoundOn) R.drawable.ic_player_volume_on else R.drawable.ic_player_volume_off,
            ),
            contentDescription = "mute",
        )
    }
}

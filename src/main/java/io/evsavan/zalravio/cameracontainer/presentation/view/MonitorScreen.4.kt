package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.R
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

// Bottom control bar of the player: the play, sound, speed, lens and fullscreen buttons,
// each shown or hidden by the state.
@Composable
private fun PlayerBottomButtons(
    state: PlayersViewModel.State,
    onPlayClick: () -> Unit,
    onSoundClick: () -> Unit,
    onSpeedClick: () -> Unit,
    onFullscreenClick: () -> Unit,
    onLensClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each button fades in and out on its own show flag, so any subset can be visible at once.
    Row(
        modifier = modifier
    ) {
        // Play button
        AnimatedVisibility(
            visible = state.showPlayButton,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // A single button handles both actions: the click is always onPlayClick, and the icon
            // follows isPlaying, showing pause while playing and play otherwise.
            IconButton(onClick = onPlayClick) {
                Icon(
                    modifier = Modifier.size(24.dp),
                    painter = if (state.isPlaying) painterResource(R.drawable.ic_pause_circle_24) else painterResource(
                        R.drawable.ic_play_circle_24
                    ),
                    contentDescription = "play",
                    tint = ZalravioTheme.colorScheme.onPrimary
                )
            }
        }
        // Sound button
        AnimatedVisibility(
            visible = state.showSoundButton,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Disabled sound keeps the onPrimary colour at 0.38 alpha, so the button still shows
            // on the dark player background but reads as inactive.
            IconButton(
                onClick = onSoundClick,
                enabled = state.isSoundEnabled(),
                colors = IconButtonDefaults.iconButtonColors(
                    contentColor = ZalravioTheme.colorScheme.onPrimary,
                    disabledContentColor = ZalravioTheme.colorScheme.onPrimary.copy(alpha = 0.38f)
                )
            ) {
                // The icon tint is onPrimary even when the button is disabled, so the Icon's own
                // tint decides the colour rather than the 0.38 disabled content colour.
                Icon(
                    modifier = Modifier.size(24.dp),
                    painter = if (state.isSoundOn) painterResource(R.drawable.ic_volume_on_24) else painterResource(
                        R.drawable.ic_volume_off_24
                    ),
                    contentDescription = "sound",
                    tint = ZalravioTheme.colorScheme.onPrimary
                )
            }
        }
        // The weighted spacer takes all leftover width, so play and sound sit at the left edge and
        // speed, lens and fullscreen are pushed to the right; hidden buttons collapse, so the
        // remaining ones close up on their own side.
        Spacer(modifier = Modifier.weight(1f))
        // Playback speed button
        AnimatedVisibility(
            visible = state.showSpeedButton,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The speed control is a plain clickable Box rather than an IconButton, so it can hold
            // an icon plus a text label; the 48dp height keeps it level with the IconButtons in
            // the row.
            Box(
                modifier = Modifier
                    .background(
                        color = Color.Transparent,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .height(48.dp)
                    .padding(horizontal = 12.dp)
                    .clickable(onClick = onSpeedClick),
                contentAlignment = Alignment.Center,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_playback_speed_24),
                        contentDescription = "speed",
                        tint = ZalravioTheme.colorScheme.onPrimary
                    )
                    // The 4dp gap separates the speed icon from its label, whose text comes from
                    // the current playback speed.
                    HSpacer(4.dp)
                    FText(
                        text = state.playbackSpeed.buttonText,
                        style = ZalravioTheme.typography.labelLarge,
                        color = ZalravioTheme.colorScheme.onPrimary
                    )
                }
            }
        }
        // Lens button
        AnimatedVisibility(
            visible = state.showLensButton,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            IconButton(onClick = onLensClick) {
                Icon(
                    modifier = Modifier.size(24.dp),
                    painter = painterResource(R.drawable.ic_lens_24),
                    contentDescription = "lens",
                    tint = ZalravioTheme.colorScheme.onPrimary
                )
            }
        }
        // Fullscreen button
        AnimatedVisibility(
            visible = state.showFullscreenButton,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The icon follows isFullscreen, showing the exit icon while in fullscreen, so the
            // same callback is used for entering and leaving.
            IconButton(onClick = onFullscreenClick) {
                Icon(
                    modifier = Modifier.size(24.dp),
                    painter = if (state.isFullscreen) painterResource(R.drawable.ic_fullscreen_exit_24) else painterResource(
                        R.drawable.ic_fullscreen_24
                    ),
                    contentDescription = "fullscreen",
                    tint = ZalravioTheme.colorScheme.onPrimary
                )
            }
        }
    }
}

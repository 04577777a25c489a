package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.R
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel
import io.evsavan.zalravio.ui.FCircularProgressIndicator
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

// Dimmed overlay above the player with a loading indicator, a status text and the main-menu button.
@Composable
private fun PlayersOverlay(
    state: PlayersViewModel.State,
    keepOnScreen: Boolean,
    buttonWithMainMenu: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current

    // Dim while kept on screen, focused or still connecting/loading; dim harder when unavailable.
    val overlayAlpha by remember(keepOnScreen, state.isPlayerFocused, state.playersState) {
        // Order matters: the 0.4 branch is checked first, so keepOnScreen or focus wins over
        // Unavailable and caps the dim at 0.4 instead of 0.8.
        mutableFloatStateOf(
            if (keepOnScreen || state.isPlayerFocused ||
                state.playersState == PlayersViewModel.PlaybackUiState.InitialConnecting ||
                state.playersState == PlayersViewModel.PlaybackUiState.VideoLoading
            ) 0.4f
            else if (state.playersState == PlayersViewModel.PlaybackUiState.Unavailable)
                0.8f
            else 0f
        )
    }
    // Fades between alpha levels instead of jumping, e.g. 0 to 0.4 when focus arrives.
    val animatedOverlayAlpha by animateFloatAsState(
        targetValue = overlayAlpha,
        label = "overlayAlpha"
    )

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ZalravioTheme.colorScheme.scrim.copy(alpha = animatedOverlayAlpha))
    ) {
        // Keyed only on playersState, so the string is looked up again just when the playback
        // state changes; states other than connecting or unavailable give null and hide the text.
        val overlayText by remember(state.playersState) {
            mutableStateOf(
                when (state.playersState) {
                    PlayersViewModel.PlaybackUiState.InitialConnecting ->
                        context.getString(R.string.monitor_player_connecting)
                    PlayersViewModel.PlaybackUiState.Unavailable ->
                        context.getString(R.string.monitor_player_unavailable)
                    else -> null
                }
            )
        }

        // The spinner is drawn only while buffering or loading video; InitialConnecting shows the
        // "connecting" text instead, and VideoLoading gets both the dim and the spinner.
        if (state.playersState == PlayersViewModel.PlaybackUiState.Buffering ||
            state.playersState == PlayersViewModel.PlaybackUiState.VideoLoading
        ) {
            FCircularProgressIndicator(
                Modifier
                    .align(Alignment.Center)
                    .size(48.dp),
                4.dp,
                ZalravioTheme.colorScheme.onPrimary,
            )
        }

        AnimatedVisibility(
            visible = overlayText != null,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // The fallback empty string keeps the last frame valid while AnimatedVisibility fades
            // out after overlayText turns null.
            FText(
                overlayText ?: "",
                style = ZalravioTheme.typography.labelLarge,
                color = ZalravioTheme.colorScheme.onPrimary,
            )
        }

        // The menu button shows when kept on screen, or in fullscreen only if the fullscreen
        // button is enabled.
        AnimatedVisibility(
            visible = keepOnScreen || (state.showFullscreenButton && state.fullscreen),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            buttonWithMainMenu()
        }
    }
}

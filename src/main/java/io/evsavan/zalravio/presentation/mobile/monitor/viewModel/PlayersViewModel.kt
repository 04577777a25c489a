package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import androidx.compose.runtime.Stable
import de.palm.composestateevents.triggered
import io.evsavan.zalravio.application.utils.throttleFirst
import io.evsavan.zalravio.monitor.presentation.model.PlaybackState
import io.evsavan.zalravio.monitor.presentation.model.PlayerType
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

@Stable
class PlayersViewModel {
    private suspend fun collectProgress() {
        // Only the first progress value in each 250 ms window reaches the player state manager;
        // later values in that window are not forwarded, which caps how often seek progress is
        // applied.
        throttleFirst(_progressFlow, 250).collect {
            exoPlayerStateManager.setProgress(it)
        }
    }

    private suspend fun collectActivePlayerType() {
        activePlayerTypeStateFlow.collect { activePlayerType ->
            updateState {
                it.copy(
                    isExoPlayerActivated = activePlayerType is PlayerType.Exo,
                    isVlcPlayerActivated = activePlayerType is PlayerType.Vlc
                )
            }
        }
    }

    private suspend fun collectVideoSize() {
        // collectLatest cancels handling of a size when a newer one arrives, so a stale size never
        // overwrites a fresher one.
        videoSizeStateFlow.collectLatest { videoSize ->
            updateState {
                it.copy(
                    videoSize = videoSize
                )
            }
            // A null size clears the size but keeps the last aspect ratio; for 1920x1080 the ratio
            // becomes 1.777.
            if (videoSize != null) {
                updateState {
                    it.copy(
                        originalAspectRatio = videoSize.width.toFloat() / videoSize.height.toFloat()
                    )
                }
            }
        }
    }

    private suspend fun collectFullscreen() {
        monitorStateManager.fullscreenStateFlow.collect { fullscreen ->
            updateState {
                it.copy(
                    isFullscreenActivated = fullscreen,
                    openZoomDialogEvent = triggered(Event.SetZoomToDefault),
                )
            }
        }
    }

    private suspend fun collectContainerAndPlayback() {
        containerStateFlow
            .combine(monitorStateManager.playbackStateFlow) { containerState, playbackState ->
                updateViewsVisibility(containerState, playbackState)
            }.collect()
    }

    private suspend fun collectPlaybackState() {
        monitorStateManager.playbackStateFlow.collect { playbackState ->
            configureFocusOnPlaybackState(playbackState)
            updateState {
                it.copy(isPlaybackActive = playbackState == PlaybackState.Playing)
            }
        }
    }
}

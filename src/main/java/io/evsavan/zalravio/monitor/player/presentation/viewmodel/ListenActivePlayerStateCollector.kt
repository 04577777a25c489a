/*
 * Forwards a player view model's flows into the container's current monitor repository: non-null
 * video sizes go to a VideoSizeHandler, while playback state, playing time and audio state go to
 * repository updates.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class ListenActivePlayerStateCollector(
    private val viewModel: IPlayerViewModel?,
    private val playersContainerViewModel: PlayersContainerViewModel,
) {
    /**
     * Launches four separate coroutines in the given scope, so the flows are collected
     * concurrently and all stop when the scope is cancelled; if viewModel is null, each coroutine
     * ends at once without collecting.
     */
    operator fun invoke(scope: CoroutineScope) {
        scope.launch {
            // collectLatest cancels an unfinished handle call when a newer size arrives.
            viewModel
                ?.videoSizeStateFlow
                ?.filterNotNull()
                ?.collectLatest(
                    VideoSizeHandler(
                        viewModel = playersContainerViewModel,
                    )::handle,
                )
        }

        scope.launch {
            viewModel
                ?.playbackStateFlow
                ?.collectLatest {
                    playersContainerViewModel.apply {
                        currentMonitorRepository.updatePlaybackState(it)
                    }
                }
        }

        scope.launch {
            viewModel
                ?.playingTimeFlow
                ?.collectLatest {
                    // -2L is a sentinel value and is not forwarded
                    if (it != -2L) {
                        playersContainerViewModel.currentMonitorRepository.updatePlaybackTime(it)
                    }
                }
        }

        scope.launch {
            viewModel
                ?.playerAudioStateFlow
                ?.collectLatest {
                    playersContainerViewModel.currentMonitorRepository.updateAudioButtonState(it)
                }
        }
    }
}

package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Each flow runs in its own coroutine, so a slow collector never delays the others; a null
 * viewModel makes every collector a no-op.
 */
private fun PlayersViewModel.listenActivePlayerState(scope: CoroutineScope, viewModel: IPlayerViewModel?) {
    scope.launch {
        monitorPlayerStateFirst(viewModel)
    }
    scope.launch {
        monitorPlayerStateSecond(viewModel)
    }
    scope.launch {
        viewModel?.playingTimeFlow?.collectLatest {
            // A value of -2 is skipped and never reaches the repository.
            if (it != -2L) {
                currentMonitorRepository.updatePlaybackTime(it)
            }
        }
    }
    scope.launch {
        viewModel?.playerAudioStateFlow?.collectLatest {
            // Unavailable audio marks the stream unavailable; any state other than On leaves audio
            // disabled.
            updateState { state ->
                state.copy(
                    isCameraStreamAvailable = it != PlayerAudioState.Unavailable,
                    isCameraAudioEnabled = it == PlayerAudioState.On
                )
            }
        }
    }
}

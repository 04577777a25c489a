package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.nagibstream.domain.models.player.PlaybackState

internal suspend fun PlayersViewModel.observePlaybackState() {
    // Focus is configured before isPlaying is updated, for every playback state emitted.
    currentMonitorRepository.playbackStateFlow.collect { playbackState ->
        configureFocusOnPlaybackState(playbackState)
        updateState {
            copy(
                isPlaying = playbackState == PlaybackState.Playing,
            )
        }
    }
}

package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

internal suspend fun PlayersViewModel.observeContainerAndPlayback() {
    // combine emits only after both flows have a value, then recomputes visibility on any change
    // to either.
    containerStateFlow.combine(currentMonitorRepository.playbackStateFlow) { containerState, playbackState ->
        updateViewsVisibility(containerState, playbackState)
    }.collect()
}

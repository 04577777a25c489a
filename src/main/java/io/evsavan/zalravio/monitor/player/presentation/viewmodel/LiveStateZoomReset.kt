package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

suspend fun PlayersViewModel.resetZoomOnLiveState() {
    // Emits on the first value and then only when liveness flips, so zoom resets on entering or
    // leaving live.
    state.map { it.isCurrentStateLive() }
        .distinctUntilChanged()
        .collect { _events.emit(PlayersViewModel.Event.SetZoomToDefault) }
}

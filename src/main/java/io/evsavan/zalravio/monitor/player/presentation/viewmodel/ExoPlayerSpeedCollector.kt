package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.nagibstream.presentation.playbackspeed.PlaybackSpeed
import kotlinx.coroutines.flow.FlowCollector

/**
 * Коллектор скорости воспроизведения ExoPlayer.
 */
internal class ExoPlayerSpeedCollector(
    private val playersViewModel: PlayersViewModel
) : FlowCollector<PlaybackSpeed> {
    /**
     * Each emitted speed replaces the stored speed config through updateState, so the latest value
     * wins.
     */
    override suspend fun emit(speed: PlaybackSpeed) {
        playersViewModel.updateState { copy(currentSpeedConfig = speed) }
    }
}

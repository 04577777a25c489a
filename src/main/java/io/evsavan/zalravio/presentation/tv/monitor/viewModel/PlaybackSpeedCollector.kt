package io.evsavan.zalravio.presentation.tv.monitor.viewModel

import io.evsavan.zalravio.monitor.presentation.model.PlaybackSpeed
import kotlinx.coroutines.flow.FlowCollector

/**
 * Copies every emitted speed into view state, including repeats; a StateFlow source already skips
 * equal values.
 */
internal class PlaybackSpeedCollector(
    private val viewModel: PlayersViewModel,
) : FlowCollector<PlaybackSpeed> {
    override suspend fun emit(value: PlaybackSpeed) {
        viewModel.updateState { copy(playbackSpeed = value) }
    }
}

/*
 * Collector that copies each emitted playback speed into the view model state and replaces the
 * previous speed.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.monitor.presentation.model.PlaybackSpeed

import kotlinx.coroutines.flow.FlowCollector

internal class PlaybackSpeedCollector(
    private val viewModel: PlayersViewModel,
) : FlowCollector<PlaybackSpeed> {

    override suspend fun emit(value: PlaybackSpeed) {
        viewModel.updateState { it.copy(playbackSpeed = value) }
    }
}

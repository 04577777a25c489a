/*
 * Pushes every playback speed from a collected flow into the view model's current monitor
 * repository, with no filtering or conversion on the way.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.nagibstream.presentation.playbackspeed.PlaybackSpeed
import kotlinx.coroutines.flow.FlowCollector

internal class PlaybackSpeedCollector(
    private val viewModel: PlayersContainerViewModel
) : FlowCollector<PlaybackSpeed> {
    override suspend fun emit(value: PlaybackSpeed) {
        viewModel.currentMonitorRepository.updatePlaybackSpeed(value)
    }
}

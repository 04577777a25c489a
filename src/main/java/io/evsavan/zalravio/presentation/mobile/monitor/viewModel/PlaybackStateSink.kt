/*
 * Maps each playback state to the view model's record-is-playing flag.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.monitor.presentation.model.PlaybackState

import kotlinx.coroutines.flow.FlowCollector

internal class PlaybackStateSink(
    private val viewModel: MonitorViewModel
) : FlowCollector<PlaybackState> {

    override suspend fun emit(value: PlaybackState) {
        // Any state other than Playing clears the flag.
        viewModel.setRecordIsPlaying(value == PlaybackState.Playing)
    }
}

/*
 * Pipes playback states into PlaybackStateSink until the flow ends.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

internal suspend fun MonitorViewModel.syncPlaybackState() {
    monitorStateManager.playbackStateFlow.collect(PlaybackStateSink(viewModel = this))
}

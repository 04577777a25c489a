/*
 * Passes each playback speed from the ExoPlayer state manager to PlaybackSpeedCollector,
 * suspending while collection lasts.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

internal suspend fun PlayersViewModel.collectPlaybackSpeed() {
    exoPlayerStateManager.playbackSpeedStateFlow
        .collect(PlaybackSpeedCollector(this))
}

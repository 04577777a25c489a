package io.evsavan.zalravio.presentation.tv.monitor.viewModel

/**
 * Never returns while the StateFlow is collected; run it in its own coroutine.
 */
internal suspend fun PlayersViewModel.observePlaybackSpeed() {
    exoPlayerStateManager.playbackSpeedStateFlow.collect(PlaybackSpeedCollector(this))
}

package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

internal suspend fun PlayersViewModel.collectErrorEvents() {
    // Any player error, whatever its content, ends record playback.
    exoPlayerStateManager.errorEvents.collect { _ ->
        monitorStateManager.onRecordPlaybackEnded()
    }
}

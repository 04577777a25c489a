package io.evsavan.zalravio.presentation.tv.monitor.viewModel

internal class PlaybackStateWatcher(
    private val owner: PlayersViewModel
) {
    suspend fun watch() {
        // Suspends for as long as the playback state flow runs.
        owner.monitorStateManager.playbackStateFlow.collect(PlaybackStateCollector(owner))
    }
}

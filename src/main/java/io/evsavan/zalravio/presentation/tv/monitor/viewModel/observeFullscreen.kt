package io.evsavan.zalravio.presentation.tv.monitor.viewModel

/**
 * Suspends indefinitely; launch separately from other observers so they are not blocked.
 */
internal suspend fun PlayersViewModel.observeFullscreen() {
    monitorStateManager.fullscreenStateFlow.collect(FullscreenCollector(this))
}

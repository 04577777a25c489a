package io.evsavan.zalravio.presentation.tv.monitor.viewModel

/**
 * Collecting a StateFlow never completes, so this suspends until cancelled.
 */
internal suspend fun PlayersViewModel.observeActivePlayerType() {
    activePlayerTypeStateFlow.collect(PlayerTypeCollector(this))
}

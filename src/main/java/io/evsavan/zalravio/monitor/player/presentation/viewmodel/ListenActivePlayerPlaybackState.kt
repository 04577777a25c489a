package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import kotlinx.coroutines.flow.collectLatest

/**
 * Подписка на состояние воспроизведения активного плеера.
 */
internal suspend fun listenActivePlayerPlaybackState(
    viewModel: IPlayerViewModel?,
    playersViewModel: PlayersViewModel,
) {
    // With collectLatest, a newer state cancels an unfinished update of the previous one. Null
    // returns at once.
    viewModel?.playbackStateFlow?.collectLatest {
        playersViewModel.currentMonitorRepository.updatePlaybackState(it)
    }
}

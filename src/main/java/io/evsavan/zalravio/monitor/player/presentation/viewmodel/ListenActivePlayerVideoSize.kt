package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import kotlinx.coroutines.flow.collectLatest

/**
 * Подписка на размеры видео активного плеера.
 */
internal suspend fun listenActivePlayerVideoSize(
    viewModel: IPlayerViewModel?,
    playersViewModel: PlayersViewModel,
) {
    // Returns immediately for a null view model. Otherwise suspends, mirroring sizes until
    // cancelled.
    viewModel?.videoSizeStateFlow?.collectLatest {
        playersViewModel.videoSizeStateFlow.value = it
    }
}

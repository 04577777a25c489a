/*
 * Copies the given player state manager's video sizes into the view model's videoSizeStateFlow,
 * and returns at once without collecting when the manager is null.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.monitor.presentation.player.stateManager.PlayerStateManager

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PlayersViewModel.listenActivePlayerState(playerStateManager: PlayerStateManager?) {
    playerStateManager?.videoSizeStateFlow
        ?.collectLatest { size ->
            videoSizeStateFlow.value = size
        }
}

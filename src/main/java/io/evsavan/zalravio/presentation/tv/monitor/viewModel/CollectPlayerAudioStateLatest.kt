package io.evsavan.zalravio.presentation.tv.monitor.viewModel

import io.evsavan.zalravio.monitor.presentation.model.PlayerAudioState
import io.evsavan.zalravio.monitor.presentation.player.stateManager.PlayerStateManager
import kotlinx.coroutines.flow.collectLatest

/**
 * Unavailable hides sound controls; soundOn is true only for On, so any other available state
 * shows sound as off. A null manager leaves state untouched.
 */
internal suspend fun PlayersViewModel.collectPlayerAudioStateLatest(manager: PlayerStateManager?) {
    manager?.playerAudioStateFlow?.collectLatest { playerAudioState ->
        updateState { copy(
            isSoundAvailable = playerAudioState != PlayerAudioState.Unavailable,
            soundOn = playerAudioState == PlayerAudioState.On
        ) }
    }
}

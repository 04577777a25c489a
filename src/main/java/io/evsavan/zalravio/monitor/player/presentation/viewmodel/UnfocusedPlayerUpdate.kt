package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel.State

/**
 * Сбрасывает состояние фокуса.
 */
internal object UnfocusedPlayerUpdate : (State) -> State {
    /**
     * Unlocks buttons unconditionally, even if selection mode is active.
     */
    override fun invoke(state: State): State = state.copy(
        buttonsIsLocked = false,
    )
}

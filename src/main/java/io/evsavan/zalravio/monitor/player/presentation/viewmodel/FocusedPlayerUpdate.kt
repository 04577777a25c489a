package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel.State

/**
 * Переводит стейт в режим "плеер в фокусе"
 */
internal object FocusedPlayerUpdate : (State) -> State {
    /**
     * Locks buttons regardless of selection mode; UnfocusedPlayerUpdate reverses this.
     */
    override fun invoke(state: State): State = state.copy(
        buttonsIsLocked = true,
    )
}

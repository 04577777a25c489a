package io.evsavan.zalravio.monitor.player.presentation.viewmodel

/**
 * Clears only the focus flag and leaves every other field of the state as it was.
 */
internal object ReleaseFocusStateUpdate : (PlayersViewModel.State) -> PlayersViewModel.State {
    override fun invoke(state: PlayersViewModel.State) = state.copy(
        isPlayerFocused = false
    )
}

package io.evsavan.zalravio.monitor.player.presentation.viewmodel

/**
 * Keeps the preview url and type and only hides the cover, so a later preview update can show it
 * again.
 */
internal object UpdateViewsVisibilityClearStateUpdate : (PlayersViewModel.State) -> PlayersViewModel.State {
    override fun invoke(state: PlayersViewModel.State) = state.copy(
        isImmersiveMode = true,
        topBarVisible = false,
        playerOverlayVisible = false,
        previewState =
        state.previewState.copy(showPlayerCover = false)
    )
}

package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.nagibstream.domain.models.player.NagibPlayerController

/**
 * The panel is visible only for Opened; every other P2P state hides it.
 */
private class P2PStateUpdate(private val p2pState: NagibPlayerController.P2PState) :
    (PlayersViewModel.State) -> PlayersViewModel.State {

    override fun invoke(prev: PlayersViewModel.State) =
        prev.copy(isP2pPanelVisible = p2pState is NagibPlayerController.P2PState.Opened)
}

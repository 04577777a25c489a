package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.nagibstream.domain.models.player.NagibPlayerController
import kotlinx.coroutines.flow.FlowCollector

/**
 * Коллектор состояния P2P Nagib-плеера.
 */
internal class NagibP2PStateCollector(
    private val playersViewModel: PlayersViewModel
) : FlowCollector<NagibPlayerController.P2PState> {
    /**
     * Forwards every P2P state unchanged to the view model, which decides how to react.
     */
    override suspend fun emit(state: NagibPlayerController.P2PState) {
        playersViewModel.p2pStateCollected(state)
    }
}

/*
 * Forwards each P2P state that a collected flow emits to the view model's p2pStateCollected
 * handler, making one call per value with no filtering.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.nagibstream.domain.models.player.NagibPlayerController
import kotlinx.coroutines.flow.FlowCollector

internal class P2PStateCollector(
    private val viewModel: PlayersContainerViewModel
) : FlowCollector<NagibPlayerController.P2PState> {
    override suspend fun emit(value: NagibPlayerController.P2PState) {
        viewModel.p2pStateCollected(value)
    }
}

package io.evsavan.zalravio.presentation.tv.monitor.viewModel

import io.evsavan.zalravio.monitor.presentation.model.PlayerType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Both flags are set together, so at most one is true; any other player type clears both.
 */
internal class PlayerTypeCollector(
    private val viewModel: PlayersViewModel,
) : FlowCollector<PlayerType> {
    override suspend fun emit(value: PlayerType) {
        viewModel.updateState {
            copy(
                isExo = value is PlayerType.Exo,
                isVlc = value is PlayerType.Vlc,
            )
        }
    }
}

package io.evsavan.zalravio.presentation.tv.monitor.viewModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emission overwrites isFullscreen; no other state field is touched.
 */
internal class FullscreenCollector(
    private val viewModel: PlayersViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.updateState { copy(isFullscreen = value) }
    }
}

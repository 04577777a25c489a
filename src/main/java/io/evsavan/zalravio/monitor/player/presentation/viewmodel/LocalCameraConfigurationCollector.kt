package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.videos.avprocessing.Nagib
import kotlinx.coroutines.flow.FlowCollector

internal class LocalCameraConfigurationCollector(
    private val viewModel: PlayersViewModel
) : FlowCollector<Nagib.VideoEncoderConfiguration> {
    override suspend fun emit(value: Nagib.VideoEncoderConfiguration) {
        // Local encoder sizes apply only while no player is active and the container is live;
        // otherwise the value is dropped.
        val canAcceptLocalConfig =
            viewModel.activePlayerTypeStateFlow.value is PlayerType.None &&
                viewModel.containerStateFlow.value is PlayersContainerState.Live

        if (canAcceptLocalConfig) {
            viewModel.updateSizeFromLocalCamera(value)
        }
    }
}

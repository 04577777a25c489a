package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import kotlinx.coroutines.flow.FlowCollector

internal class CameraControlsRequester(
    private val viewModel: PlayersViewModel,
) : FlowCollector<Boolean> {
    /**
     * A finished or cancelled listener job is replaced, but a running one is kept; without a
     * device ID nothing is requested.
     */
    override suspend fun emit(value: Boolean) {
        // Start listening only when full access is granted and no listener is running yet
        if (value &&
            (viewModel.controlsListenerJob == null || viewModel.controlsListenerJob?.isActive == false)
        ) {
            viewModel.camera?.deviceId?.let {
                viewModel.requestAndListenCameraControls(it)
            }
        }
    }
}

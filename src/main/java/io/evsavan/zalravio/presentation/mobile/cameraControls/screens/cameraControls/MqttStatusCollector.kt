/*
 * Overwrites the view model's camera-online flag with each emitted boolean and keeps every other
 * state field.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls

import kotlinx.coroutines.flow.FlowCollector

private class MqttStatusCollector(
    private val viewModel: CameraControlsViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        with(viewModel) {
            _state.value = state.value.copy(isCameraOnline = value)
        }
    }
}

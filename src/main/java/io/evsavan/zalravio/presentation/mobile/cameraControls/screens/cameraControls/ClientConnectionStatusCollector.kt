/*
 * Stores each MQTT client connection status in the view model's state and logs it. When retries
 * are exhausted while the screen is still loading, the loading ends with an error built from the
 * status message.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls

import io.evsavan.common.log.logde
import io.evsavan.cameraphone.domain.models.MqttClientConnectionStatus

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class ClientConnectionStatusCollector(
    private val viewModel: CameraControlsViewModel,
) : FlowCollector<MqttClientConnectionStatus> {
    override suspend fun emit(value: MqttClientConnectionStatus) {
        logde("client status $value")
        with(viewModel) {
            _state.update {
                var state = it.copy(
                    clientConnectionStatus = value,
                )
                // This applies only while loading. A FailedExhausted status that arrives after
                // loading updates only clientConnectionStatus and leaves any existing error as it
                // is.
                if(value is MqttClientConnectionStatus.FailedExhausted && state.isLoading) {
                    state = state.copy(isLoading = false, error = Exception(value.message))
                }
                state
            }
        }
    }
}

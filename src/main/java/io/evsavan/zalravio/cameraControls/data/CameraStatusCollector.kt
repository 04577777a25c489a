/*
 * Reacts to changes in the camera list and in the MQTT client connection status, acting on the
 * latest value of each. While collecting, run suspends, and it returns only when the combined flow
 * ends.
 */
package io.evsavan.zalravio.cameraControls.data

import io.evsavan.cameraphone.domain.models.MqttClientConnectionStatus
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

internal class CameraStatusCollector(
    private val repository: MonitorMqttRepositoryImpl,
) {
    suspend fun run() {
        repository.cameraDataSource.cameraListFlow
            .combine(
                flow = repository.getClientConnectionStatus()
            ) { cameraList, connectionState ->
                when (connectionState) {
                    MqttClientConnectionStatus.Connecting -> Unit

                    MqttClientConnectionStatus.Connected -> {
                        // When connected, listeners are refreshed for the current list before the
                        // publisher runs. Any later list change while still connected repeats both
                        // steps.
                        repository.refreshCameraListeners(cameraList)
                        repository.runPublisher()
                    }

                    is MqttClientConnectionStatus.Failed -> {
                        // Only a plain failure triggers a reconnect. The exhausted, disconnected,
                        // connecting and null states are left alone.
                        repository.connectClient()
                    }
                    MqttClientConnectionStatus.Disconnected -> Unit
                    is MqttClientConnectionStatus.FailedExhausted -> Unit
                    null -> Unit
                }
                Unit
            }.collect()
    }
}

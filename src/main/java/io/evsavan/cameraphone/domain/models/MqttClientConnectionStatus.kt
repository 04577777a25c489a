package io.evsavan.cameraphone.domain.models

/**
 * Sealed, so a when over these four states can be exhaustive without else.
 */
sealed interface MqttClientConnectionStatus {
    data object Connected : MqttClientConnectionStatus
    data object Connecting : MqttClientConnectionStatus
    data object Disconnected : MqttClientConnectionStatus
    data class Failed(val message: String) : MqttClientConnectionStatus
}

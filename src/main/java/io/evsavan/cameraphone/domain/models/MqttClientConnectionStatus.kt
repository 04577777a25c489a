package io.evsavan.cameraphone.domain.models

/**
 * Sealed, so a when over these states can be exhaustive without else. FailedExhausted: the
 * connection failed and no more attempts are made.
 */
sealed interface MqttClientConnectionStatus {
    data object Connected : MqttClientConnectionStatus
    data object Connecting : MqttClientConnectionStatus
    data object Disconnected : MqttClientConnectionStatus
    data class Failed(val message: String) : MqttClientConnectionStatus
    data class FailedExhausted(val message: String) : MqttClientConnectionStatus
}

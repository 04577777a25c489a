/*
 * Declares the MQTT contract for the camera phone. Incoming control commands arrive on a shared
 * flow, and the connection status is held in a state flow that always has a current value. A
 * client is connected with credentials and disconnected on demand. Suspend methods publish
 * snapshots, event start and end, settings, and replies.
 */
package io.evsavan.cameraphone.domain.repository

import android.graphics.Bitmap

import io.evsavan.cameraphone.domain.models.CameraSettings
import io.evsavan.cameraphone.domain.models.ControlCommand
import io.evsavan.cameraphone.domain.models.DetectedEvent
import io.evsavan.cameraphone.domain.models.MqttClientConnectionStatus
import io.evsavan.cameraphone.domain.models.MqttCredentials

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface CameraphoneMqttRepository {
    val controlCommandsFlow: SharedFlow<ControlCommand>

    val clientConnectionStatus: StateFlow<MqttClientConnectionStatus>

    fun connectClient(mqttCredentials: MqttCredentials)

    fun disconnectClient()

    suspend fun publishSnapshot(snapshot: Bitmap)

    suspend fun publishEventStart(event: DetectedEvent)

    suspend fun publishEventEnd(event: DetectedEvent)

    suspend fun publishSettings(settings: CameraSettings)

    /**
     * Generic reply that goes to a caller-chosen topic with correlation data attached.
     */
    suspend fun <T> publishResponse(payload: T, topic: String, correlationData: String)
}

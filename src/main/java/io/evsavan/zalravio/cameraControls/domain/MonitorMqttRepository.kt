/*
 * Contract for reaching cameras over MQTT: snapshot and record requests, camera-controls and
 * info-refresh requests, update-status subscriptions, raw command and message publishing, and the
 * client connection lifecycle. Replies come back in one of four ways: a suspended Result or
 * response, a Flow, a launched Job, or a callback. Connection state can be observed as a
 * StateFlow, and connectClient and disconnectAndClearClient open and tear down the client.
 */
package io.evsavan.zalravio.cameraControls.domain

import io.evsavan.zalravio.cameraControls.data.MqttResponse
import io.evsavan.zalravio.cameraControls.domain.model.ErrorCode
import io.evsavan.cameraphone.domain.models.MqttClientConnectionStatus
import io.evsavan.zalravio.records.data.model.GetRecordsResponse
import io.evsavan.zalravio.records.domain.model.GetRecordsPayload
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface MonitorMqttRepository {

    /**
     * A failure is returned inside the Result rather than thrown; cameraName may be left null.
     */
    suspend fun requestSnapshot(deviceId: String, cameraName: String? = null): Result<ByteArray>

    fun subscribeToCameraUpdateStatus(cameraId: String, onStatusChanged: (String) -> Unit)
    fun unsubscribeFromCameraUpdateStatus(cameraId: String)

    fun requestCameraControls(deviceId: String, onError: (code: ErrorCode, message: String) -> Unit)

    fun getClientConnectionStatus(): StateFlow<MqttClientConnectionStatus?>

    fun requestVideos(deviceId: String, payload: GetRecordsPayload): Flow<GetRecordsResponse>

    suspend fun requestVideosPage(deviceId: String, payload: GetRecordsPayload): GetRecordsResponse

    /**
     * Returns the coroutine Job so the caller can cancel or join the publish.
     */
    fun publishCameraInfoRefreshMessage(id: String): Job

    /**
     * correlationData ties the reply on responseTopic to this command.
     */
    fun sendCommand(
        topic: String,
        responseTopic: String,
        correlationData: String,
        correlationDataIsRequired: Boolean,
        onResult: (result: MqttResponse) -> Unit
    )

    fun sendMessage(
        topic: String,
        responseTopic: String,
        correlationData: String,
        payload: Any?,
        onResult: (result: MqttResponse) -> Unit
    )

    /**
     * Connection changes are reported through getClientConnectionStatus.
     */
    fun connectClient()

    fun disconnectAndClearClient()
}

package io.evsavan.zalravio.cameraControls.domain

import io.evsavan.zalravio.cameraControls.data.Status
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class FormatLocalStorageUseCase @Inject constructor(
    private val monitorMqttRepository: MonitorMqttRepository
) {

    /**
     * Emits true when the camera reports a final "ok" status and false for any other final status;
     * non-final statuses emit nothing.
     */
    operator fun invoke(deviceId: String): Flow<Boolean> =
        callbackFlow {
            val topic = getLocalStorageFormatTopic(deviceId)
            val responseTopic = getSettingsUpdateResponseTopic(deviceId)
            // A fresh UUID per call lets the repository match replies to this command.
            val messageUUID = UUID.randomUUID().toString()
            monitorMqttRepository.sendCommand(
                topic = topic,
                responseTopic = responseTopic,
                messageUUID = messageUUID,
                isEmpty = false
            ) {
                // Only final statuses end the operation; "ok" means success
                if (it.status in Status.finalStatuses.map { it.name }) {
                    // The comparison ignores case, so "OK" and "ok" both count as success.
                    trySend(it.status.equals("ok", true))
                }
            }
            // Keeps the flow open after sending; it ends only when the collector cancels, even
            // after a final status arrives.
            awaitClose { }
        }

    private fun getSettingsUpdateResponseTopic(deviceId: String) =
        "/cameras/$deviceId/settings/localStorage/format/response"

    private fun getLocalStorageFormatTopic(deviceId: String) =
        "/cameras/$deviceId/settings/localStorage/format"
}

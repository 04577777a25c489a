/*
 * Sends a local-storage format command for a device through the MQTT repository and turns the
 * reply into a Flow of Boolean, true only for an ok final status.
 */
package io.evsavan.zalravio.cameraControls.domain.usecase

import io.evsavan.zalravio.cameraControls.data.Status
import io.evsavan.zalravio.cameraControls.domain.MonitorMqttRepository
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow

class FormatLocalStorageUseCase @Inject constructor(
    private val monitorMqttRepository: MonitorMqttRepository
) {

    operator fun invoke(deviceId: String): Flow<Boolean> {
        return callbackFlow {
            monitorMqttRepository.sendCommand(
                topic = deviceId.getLocalStorageFormatTopic(),
                responseTopic = deviceId.getSettingsUpdateResponseTopic(),
                correlationData = UUID.randomUUID().toString(),
                correlationDataIsRequired = false,
                onResult = { response ->
                    Status.finalStatuses.map { it.name }.also {
                        // Only statuses named in Status.finalStatuses emit, so intermediate
                        // replies are ignored; a final status other than ok, compared ignoring
                        // case, emits false.
                        if (response.status in it) {
                            trySend(response.status.equals("ok", ignoreCase = true))
                        }
                    }
                }
            )

            // The flow stays open after the first result, so collection ends only when the
            // collector cancels it.
            awaitClose { }
        }
    }

    private fun String.getSettingsUpdateResponseTopic(): String =
        "/cameras/$this/settings/localStorage/format/response"

    private fun String.getLocalStorageFormatTopic(): String = "/cameras/$this/settings/localStorage/format"
}

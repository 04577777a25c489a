/*
 * Publishes a recordings request for one camera over MQTT, sending the payload to that camera's
 * get topic and naming its response topic for the reply.
 */
package io.evsavan.zalravio.records.domain.usecase

import io.evsavan.common.log.logde
import io.evsavan.zalravio.cameraControls.domain.MonitorMqttRepository
import io.evsavan.zalravio.records.domain.model.GetRecordsPayload
import java.util.UUID
import javax.inject.Inject

class GetRecordingsUseCase @Inject constructor(
    private val monitorMqttRepository: MonitorMqttRepository,
) {
    operator fun invoke(deviceId: String, payload: GetRecordsPayload) {
        monitorMqttRepository.sendMessage(
            topic = getRecordingsTopic(deviceId),
            responseTopic = getRecordingsResponseTopic(deviceId),
            correlationData = UUID.randomUUID().toString(),
            payload = payload,
            onResult = { logde("get recordings onResult") },
        )
    }

    private fun getRecordingsTopic(deviceId: String) = "/cameras/${deviceId}/localStorage/videos/get"
    private fun getRecordingsResponseTopic(deviceId: String): String {
        return "/cameras/${deviceId}/localStorage/videos/response"
    }

}

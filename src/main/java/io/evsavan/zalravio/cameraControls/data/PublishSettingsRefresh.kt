/*
 * Asks a camera to refresh its settings and reports only error replies. A listener on the settings
 * response topic is registered before the refresh is published, so a listener is already in place
 * when the reply comes. Both the listener and the publish carry the same random correlation id to
 * match that reply.
 */
package io.evsavan.zalravio.cameraControls.data

import io.evsavan.zalravio.cameraControls.domain.model.ErrorCode
import java.util.UUID

internal suspend fun MonitorMqttRepositoryImpl.publishSettingsRefresh(
    id: String,
    onError: (ErrorCode?, String?) -> Unit
) {
    val correlationId = UUID.randomUUID().toString()
    val responseTopic = MqttTopics.getCameraResponseTopic("SETTINGS")(id)
    catchStatusResponse(
        topic = responseTopic,
        correlationData = correlationId
    ) { onSettingsResponse(onError, it) }
    publishMessage(
        MonitorMqttRepositoryImpl.MessageParams(
            message = null,
            topic = MqttTopics.getCameraRefreshTopic("SETTINGS")(id),
            responseTopic = responseTopic,
            correlationData = correlationId
        )
    )
}

private fun onSettingsResponse(
    onError: (ErrorCode?, String?) -> Unit,
    response: MqttResponse
) {
    // Any other status, including null, is ignored.
    if (response.status == "error") {
        onError(response.errorCode, response.errorMessage)
    }
}

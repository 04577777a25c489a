/*
 * Sends one camera-info refresh request with no message body for the camera id it was built with,
 * through the shared repository.
 */
package io.evsavan.zalravio.cameraControls.data

import java.util.UUID

/** Publishes refresh request for camera info given by id. */
internal class CameraInfoRefreshPublisher(
    private val id: String,
    private val repository: MonitorMqttRepositoryImpl,
) {
    fun publish() {
        // A new random correlation id on each call lets whoever listens on the response topic
        // match the reply to this request.
        val correlationId = UUID.randomUUID().toString()
        repository.publishMessage(
            MonitorMqttRepositoryImpl.MessageParams(
                message = null,
                topic = MqttTopics.getCameraRefreshTopic("CAMERA_INFO")(id),
                responseTopic = MqttTopics.getCameraResponseTopic("CAMERA_INFO")(id),
                correlationData = correlationId,
            )
        )
    }
}

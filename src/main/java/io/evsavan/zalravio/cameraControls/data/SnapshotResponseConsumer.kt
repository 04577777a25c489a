/*
 * Completes a pending snapshot request with the first reply it receives. Each publish is decoded,
 * parsed and logged through the repository, and the result then completes the deferred. Once the
 * deferred is completed, later publishes are ignored.
 */
package io.evsavan.zalravio.cameraControls.data

import com.hivemq.client.mqtt.mqtt5.message.publish.Mqtt5Publish
import java.util.function.Consumer
import kotlinx.coroutines.CompletableDeferred

class SnapshotResponseConsumer(
    private val responseDeferred: CompletableDeferred<Result<Any>>,
    private val repository: MonitorMqttRepositoryImpl,
    private val requestId: String,
    private val deviceId: String,
    private val cameraName: String
) : Consumer<Mqtt5Publish> {
    override fun accept(publish: Mqtt5Publish) {
        if (!responseDeferred.isCompleted) {
            val response = String(publish.payloadAsBytes)
            val snapshot = repository.parseSnapshotPayload(response)
            repository.logSnapshotResponse(snapshot, requestId, deviceId, cameraName)
            responseDeferred.complete(snapshot)
        }
    }
}

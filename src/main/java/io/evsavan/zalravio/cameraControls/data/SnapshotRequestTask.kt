/*
 * Runs one snapshot request for a device. It waits for the MQTT connection, subscribes to the
 * device's response topic, publishes the request and then waits for the reply, logging each step
 * under the request id.
 */
package io.evsavan.zalravio.cameraControls.data

import io.evsavan.zalravio.snapshot.domain.util.SnapshotLogHelper
import kotlinx.coroutines.CompletableDeferred

internal class SnapshotRequestTask(
    private val repository: MonitorMqttRepositoryImpl,
    private val requestId: String,
    private val deviceId: String,
    private val cameraName: String,
    private val startedAt: Long,
) {
    suspend fun run(): Result<ByteArray> {
        SnapshotLogHelper.debug(
            "mqtt",
            "request_start",
            requestId,
            "deviceId" to deviceId,
            "name" to cameraName
        )
        // If the connection never becomes ready, the task fails at once with
        // IllegalStateException, and nothing is subscribed or published.
        if (!repository.waitForConnected()) {
            SnapshotLogHelper.debug(
                "mqtt",
                "disconnected",
                requestId,
                "deviceId" to deviceId,
                "name" to cameraName
            )
            return Result.failure(IllegalStateException("MQTT is disconnected"))
        }
        val requestTopic = MqttTopics.getSnapshotRequestTopic(deviceId)
        val responseTopic = MqttTopics.getSnapshotResponseTopic(deviceId)
        val responseDeferred = CompletableDeferred<Result<ByteArray>>()
        // Subscribing before publishing means a fast reply cannot arrive unheard. The subscription
        // and the publish share one deferred, and that deferred carries the final result.
        repository.subscribeForSnapshotResponse(
            responseTopic = responseTopic,
            responseDeferred = responseDeferred,
            requestId = requestId,
            deviceId = deviceId,
            cameraName = cameraName
        )
        repository.tryPublishSnapshotRequest(
            requestTopic = requestTopic,
            requestId = requestId,
            deviceId = deviceId,
            cameraName = cameraName,
            responseDeferred = responseDeferred
        )
        // The result comes from the repository waiting on that shared deferred, which is given the
        // response topic, the log fields and the start time.
        return repository.awaitSnapshotResult(
            responseDeferred,
            responseTopic,
            requestId,
            deviceId,
            cameraName,
            startedAt
        )
    }
}

/*
 * Streams video record listings from a device over MQTT into a coroutine producer. requestVideos
 * subscribes to the response topic, then publishes the JSON request with a fresh correlation id.
 * After that it suspends in awaitClose. Every matching reply is parsed and sent into the channel,
 * so one request may yield several records. On close, unsubscribeVideosTopic drops the
 * subscription.
 */
package io.evsavan.zalravio.cameraControls.data

import android.util.Log
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.hivemq.client.mqtt.datatypes.MqttQos
import com.hivemq.client.mqtt.exceptions.MqttClientStateException
import com.hivemq.client.mqtt.mqtt5.exceptions.Mqtt5UnsubAckException
import io.evsavan.cameraphone.utils.getString
import io.evsavan.common.log.logE
import io.evsavan.zalravio.records.data.model.GetRecordsResponse
import io.evsavan.zalravio.records.domain.model.GetRecordsPayload
import java.util.UUID
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun MonitorMqttRepositoryImpl.requestVideos(
    scope: ProducerScope<GetRecordsResponse>,
    deviceId: String,
    payload: GetRecordsPayload
) {
    val correlationId = UUID.randomUUID().toString()
    val videosTopic = MqttTopics.getVideosTopic(deviceId)
    val mapper = jacksonObjectMapper()
    // Null fields of the payload are left out of the JSON instead of being written as null.
    mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL)
    val mqttPayload: String = mapper.writeValueAsString(payload)
    val videosResponseTopic = MqttTopics.getVideosResponseTopic(deviceId)

    try {
        // The subscription is made before the publish so replies have a listener. A disconnected
        // client throws MqttClientStateException, which is only logged.
        mqttClient?.let { client ->
            client.toAsync()
                .subscribeWith()
                .topicFilter(videosResponseTopic)
                .callback {
                    // Only accept responses that belong to this request
                    if (it.correlationData.getString() == correlationId) {
                        // A null parse result is skipped, and trySend does not suspend; its result
                        // is not checked.
                        val parsedPayload = parseIgnoringUnknown<GetRecordsResponse>(
                            String(it.payloadAsBytes), GetRecordsResponse::class
                        )
                        parsedPayload?.let { record ->
                            scope.trySend(record)
                        }
                    }
                }
                .send()
        }
    } catch (e: MqttClientStateException) {
        Log.e("MonitorMqttRepository", "subscribe when client disconnected ${e.message}")
    }
    // With no client the function returns here, skipping the publish and the awaitClose
    // unsubscribe.
    val client = mqttClient ?: return
    client.toAsync().publishWith()
        .topic(videosTopic)
        .payload(mqttPayload.toByteArray())
        .qos(MqttQos.AT_LEAST_ONCE)
        .responseTopic(videosResponseTopic)
        .correlationData(correlationId.toByteArray())
        .send()
        .whenComplete { _, throwable ->
            if (throwable != null) {
                logE("MonitorMqttRepository", "Publish videos request failed", throwable)
            }
        }
    // Suspends until the producer closes or is cancelled, then removes the response subscription.
    scope.awaitClose { unsubscribeVideosTopic(videosResponseTopic, deviceId) }
}

private fun MonitorMqttRepositoryImpl.unsubscribeVideosTopic(
    topic: String,
    deviceId: String
) {
    mqttClient?.toAsync()?.unsubscribeWith()?.topicFilter(topic)?.send()
        ?.whenComplete { _, throwable ->
            if (throwable is Mqtt5UnsubAckException) {
                FirebaseCrashlytics.getInstance().log("Unsubscribe from requesting videos. DeviceId: $deviceId")
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }
        }
}

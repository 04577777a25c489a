/*
 * Decides whether a message on the response topic belongs to the expected request. It hands the
 * correlation bytes and the JSON payload to the repository to decode and parse.
 */
package io.evsavan.zalravio.cameraControls.data

import com.hivemq.client.mqtt.mqtt5.message.publish.Mqtt5Publish
import java.nio.charset.StandardCharsets
import java.util.function.Consumer
import kotlin.jvm.optionals.getOrNull

/**
 * Обработчик входящих сообщений по топику ответа.
 * Парсит payload в MqttResponse, вызывает onResult, при окончательном статусе отписывается.
 */
internal class CatchStatusResponseConsumer<T>(
    private val repository: MonitorMqttRepositoryImpl,
    private val expectedCorrelationData: String,
    private val correlationDataRequired: Boolean,
    private val onResult: (MqttResponse) -> Unit,
    private val topic: String
) : Consumer<Mqtt5Publish> {

    override fun accept(publish: Mqtt5Publish) {
        val currentCorrelationData = publish.correlationData.getOrNull()?.let { data ->
            repository.getString(data)
        }
        // When correlationDataRequired is false, every message on the topic is processed.
        // Otherwise, messages whose decoded correlation data differs from the expected value, or
        // is absent, are dropped.
        if (currentCorrelationData == expectedCorrelationData || !correlationDataRequired) {
            val payloadAsBytes = publish.payloadAsBytes
            val response = repository.parseIgnoringUnknown(
                String(payloadAsBytes, StandardCharsets.UTF_8),
                MqttResponse::class,
            )
            // When parsing yields null, onResult is skipped and the subscription stays in place.
            if (response != null) {
                onResult(response)
            }
            val finalStatuses = Status.finalStatuses.map { it.name }
            // The response status is a string compared against final enum names, so it must match
            // a name exactly. The unsubscribe is sent asynchronously and is skipped when there is
            // no client.
            if (response?.status in finalStatuses) {
                repository.mqttClient?.toAsync()?.unsubscribeWith()
                    ?.topicFilter(topic)
                    ?.send()
            }
        }
    }
}

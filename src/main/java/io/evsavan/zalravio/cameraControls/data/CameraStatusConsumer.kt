/*
 * Turns each MQTT publish into a string listener call by decoding the payload bytes with the
 * default charset and passing the text on.
 */
package io.evsavan.zalravio.cameraControls.data

import com.hivemq.client.mqtt.mqtt5.message.publish.Mqtt5Publish
import java.util.function.Consumer

class CameraStatusConsumer(
    private val onStatusChanged: (String) -> Unit
) : Consumer<Mqtt5Publish> {
    override fun accept(publish: Mqtt5Publish) {
        val status = String(publish.payloadAsBytes)
        onStatusChanged(status)
    }
}

/*
 * Lets a plain Kotlin function serve as the Java Consumer that MQTT publish callbacks expect.
 */
package io.evsavan.zalravio.cameraControls.data

import com.hivemq.client.mqtt.mqtt5.message.publish.Mqtt5Publish
import java.util.function.Consumer

class PublishCallbackConsumer(
    private val callback: (Mqtt5Publish) -> Unit
) : Consumer<Mqtt5Publish> {
    override fun accept(publish: Mqtt5Publish) {
        callback(publish)
    }
}

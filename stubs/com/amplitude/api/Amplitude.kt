// Stand-in for the Amplitude Android SDK (com.amplitude:android-sdk 2.x): a client that keeps the identity and sends nothing.
package com.amplitude.api

import android.app.Application
import android.content.Context
import org.json.JSONObject
import java.util.UUID

public object Amplitude {
    private val instance = AmplitudeClient()

    @JvmStatic
    public fun getInstance(): AmplitudeClient = instance
}

public class AmplitudeClient {
    public var userId: String? = null
        private set
    public var deviceId: String? = null
        private set

    /**
     * Ignores the context and API key and starts no session, whereas the real client sets itself
     * up with them before logging.
     */
    public fun initialize(context: Context, apiKey: String): AmplitudeClient = this

    public fun trackSessionEvents(trackingSessionEvents: Boolean): AmplitudeClient = this

    public fun enableForegroundTracking(app: Application): AmplitudeClient = this

    public fun setUserId(userId: String?): AmplitudeClient = apply { this.userId = userId }

    public fun setDeviceId(deviceId: String): AmplitudeClient = apply { this.deviceId = deviceId }

    public fun regenerateDeviceId(): AmplitudeClient = apply { deviceId = UUID.randomUUID().toString() + "R" }

    /**
     * Drops the event, as identify and setUserProperties drop theirs; the real client queues these
     * and uploads them to Amplitude.
     */
    public fun logEvent(eventType: String, eventProperties: JSONObject?): Unit = Unit

    public fun identify(identify: Identify): Unit = Unit

    public fun setUserProperties(userProperties: JSONObject): Unit = Unit
}

/** User property operations, collected as Amplitude's $set / $setOnce / $add JSON. */
public class Identify {
    public val userPropertiesOperations: JSONObject = JSONObject()

    private fun op(operation: String, property: String, value: Any?): Identify = apply {
        val ops = userPropertiesOperations.optJSONObject(operation) ?: JSONObject().also { userPropertiesOperations.put(operation, it) }
        ops.put(property, value)
    }

    public fun add(property: String, value: Int): Identify = op("\$add", property, value)

    public fun setOnce(property: String, value: String?): Identify = op("\$setOnce", property, value)

    public fun set(property: String, value: String?): Identify = op("\$set", property, value)
}

/*
 * Add-camera failure event; the type is optional, and when it is null the event carries no "type"
 * parameter at all.
 */
package io.evsavan.zalravio.analytics.events.addcamera

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class AddCameraFailed(type: AddCameraFailed.Type? = null): AnalyticsEvent() {

    enum class Type(val value: String) {
        SAME_DEVICE("same_device")
    }

    init {
        type?.let {
            addParam("type", it.value)
        }
    }

    override val eventCode: String
        get() = "add_camera_failed"
}

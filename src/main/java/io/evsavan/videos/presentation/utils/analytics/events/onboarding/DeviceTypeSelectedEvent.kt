/*
 * The event is named device_type_selected and carries the chosen role in the type parameter, as
 * viewer or camera.
 */
package io.evsavan.videos.presentation.utils.analytics.events.onboarding

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent

/**
 * Sent when the user picks this device's role on the mode selector.
 */
class DeviceTypeSelectedEvent(type: Type) : AnalyticsEvent() {

    enum class Type(val text: String) {
        VIEWER("viewer"),
        CAMERA("camera")
    }

    init {
        eventName = "device_type_selected"
        addParameter("type", type.text)
    }
}

/*
 * Motion analytics event tagged with the given camera id, which is also kept as a public property.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camera

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent

internal class MotionDetectedEvent(val cameraId: String) : AnalyticsEvent() {

    init {
        eventName = "motion_detected"
        addParameter("camera_id", cameraId)
    }
}

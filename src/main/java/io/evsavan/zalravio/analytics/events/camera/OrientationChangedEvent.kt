/*
 * Orientation change event carrying two parameters: the orientation string, and whether video is
 * recording as "yes" or "no".
 */
package io.evsavan.zalravio.analytics.events.camera

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class OrientationChangedEvent(
    orientationType: OrientationType,
    isRecording: Boolean
) : AnalyticsEvent() {

    init {
        addParam("orientation", orientationType.orientation)
        addParam("video_recording", if (isRecording) "yes" else "no")
    }

    /**
     * NotAvailable maps to the string "na", so callers without a vertical or horizontal value
     * still send a valid orientation parameter.
     */
    sealed class OrientationType(val orientation: String) {
        object Vertical : OrientationType("vertical")
        object Horizontal : OrientationType("horizontal")
        object NotAvailable : OrientationType("na")
    }

    override val eventCode: String
        get() = "orientation_changed"
}

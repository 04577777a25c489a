/*
 * Sends "waiting_camera_start" with a type parameter. The type is the lowercase text of Type, so
 * it is one of camera, archive or timeline.
 */
package io.evsavan.videos.presentation.utils.analytics.events.onboarding

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent

class WaitingCameraStartEvent(type: Type) : AnalyticsEvent() {

    enum class Type(
        private val text: String,
    ) {
        CAMERA("camera"),
        ARCHIVE("archive"),
        TIMELINE("timeline");

        override fun toString(): String {
            return text
        }
    }

    init {
        setEventName("waiting_camera_start")
        addParameter("type", type.toString())
    }
}

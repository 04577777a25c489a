/*
 * Parameterless analytics event that only sets the camera_record_failed name during construction.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camera

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent

internal class CameraPhoneErrorEvent : AnalyticsEvent() {

    init {
        eventName = "camera_record_failed"
    }
}

/*
 * Parameterless analytics event that only sets the uploading_info_shown name during construction.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camera

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent

internal class CameraPhoneCacheStatusEvent: AnalyticsEvent() {

    init {
        eventName = "uploading_info_shown"
    }
}

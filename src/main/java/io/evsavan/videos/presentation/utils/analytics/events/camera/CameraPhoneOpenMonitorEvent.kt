/*
 * Parameterless analytics event that only sets the switch_to_viewer_pressed name during
 * construction.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camera

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent

internal class CameraPhoneOpenMonitorEvent: AnalyticsEvent() {

    init {
        eventName = "switch_to_viewer_pressed"
    }
}

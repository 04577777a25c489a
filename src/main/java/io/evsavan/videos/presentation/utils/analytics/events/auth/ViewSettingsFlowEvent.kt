/*
 * Parameterless analytics event that only sets the camera_flow_screen_shown name during
 * construction.
 */
package io.evsavan.videos.presentation.utils.analytics.events.auth

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent

internal class ViewSettingsFlowEvent : AnalyticsEvent() {

    init {
        eventName = "camera_flow_screen_shown"
    }
}

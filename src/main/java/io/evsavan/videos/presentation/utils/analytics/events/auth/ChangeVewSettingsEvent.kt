/*
 * Analytics event named camera_flow_selected that carries the caller's chosen flow as its flow
 * parameter.
 */
package io.evsavan.videos.presentation.utils.analytics.events.auth

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent

internal class ChangeVewSettingsEvent(flowParam: String) : AnalyticsEvent() {

    init {
        eventName = "camera_flow_selected"
        addParameter("flow", flowParam)
    }
}

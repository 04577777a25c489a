/*
 * Records the answer to the background-work popup as "answer", keeping the base class's
 * isSingleSend value instead of overriding it.
 */
package io.evsavan.zalravio.analytics.events.permissions

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class WorkInBackgroundPermissionGrantedEvent(granted: GrantedStatus) : AnalyticsEvent() {
    init {
        addParam("answer", granted.status)
    }

    override val eventCode: String
        get() = "background_popup_pressed"
}

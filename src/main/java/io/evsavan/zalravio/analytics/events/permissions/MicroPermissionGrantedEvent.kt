/*
 * Builds the analytics event for the user's answer to the microphone permission popup, storing the
 * answer as the "answer" parameter.
 */
package io.evsavan.zalravio.analytics.events.permissions

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class MicroPermissionGrantedEvent(
    grantedStatus: GrantedStatus
) : AnalyticsEvent() {
    private val grantedStatus: GrantedStatus

    init {
        this.grantedStatus = grantedStatus

        addParam("answer", grantedStatus.status)
    }

    override val eventCode: String
        get() = "mic_popup_pressed"

    /**
     * True only for a Granted answer, compared through the status strings.
     */
    override val isSingleSend: Boolean
        get() = grantedStatus.status == GrantedStatus.Granted.status
}

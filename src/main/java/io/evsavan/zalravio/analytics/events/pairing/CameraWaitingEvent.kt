/*
 * Analytics event coded waiting_camera_start with one parameter, type, taken from a WaitingStatus
 * object.
 */
package io.evsavan.zalravio.analytics.events.pairing

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class CameraWaitingEvent(waitingStatus: WaitingStatus) : AnalyticsEvent() {
    init {
        addParam("type", waitingStatus.status)
    }

    override val eventCode: String
        get() = "waiting_camera_start"
    /**
     * Sealed, so the type parameter can only be archive, timeline or camera; a new object here
     * adds a new allowed value.
     */
    sealed class WaitingStatus(val status: String) {
        object Archive: WaitingStatus("archive")
        object Timeline: WaitingStatus("timeline")
        object Camera: WaitingStatus("camera")
    }
}

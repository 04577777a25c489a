/*
 * Analytics event with the fixed code motion_detected and no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.motionDetection

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class MotionDetectedEvent : AnalyticsEvent() {

    override val eventCode: String
        get() = "motion_detected"

}

/*
 * Records that a pairing code was asked for, as "pairing_code_asked". The referer parameter
 * carries the lowercase text of the Referer, giving three possible sources: onboarding, camera or
 * viewer.
 */
package io.evsavan.videos.presentation.utils.analytics.events.onboarding

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent

class PairingCodeAskedEvent(referer: Referer) : AnalyticsEvent() {

    enum class Referer(
        private val text: String,
    ) {
        ONBOARDING("onboarding"),
        CAMERA("camera"),
        VIEWER("viewer");

        override fun toString(): String {
            return text
        }
    }

    init {
        setEventName("pairing_code_asked")
        addParameter("referer", referer.toString())
    }
}

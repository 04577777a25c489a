/*
 * Records that a pairing code was shown, as "pairing_code_shown". Its Referer enum is separate
 * from the one for asked codes and allows only "onboarding" or "viewer".
 */
package io.evsavan.videos.presentation.utils.analytics.events.onboarding

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent

class PairingCodeShownEvent(referer: Referer) : AnalyticsEvent() {

    enum class Referer(
        private val text: String,
    ) {
        ONBOARDING("onboarding"),
        VIEWER("viewer");

        override fun toString(): String {
            return text
        }
    }

    init {
        setEventName("pairing_code_shown")
        addParameter("referer", referer.toString())
    }
}

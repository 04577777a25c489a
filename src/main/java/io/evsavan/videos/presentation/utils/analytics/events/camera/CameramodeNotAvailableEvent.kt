/*
 * Parameterless analytics event that only assigns its event name string during construction.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camera

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent

internal class CameramodeNotAvailableEvent : AnalyticsEvent() {

    init {
        eventName = "\u0441amera_api_unavailable "
    }
}

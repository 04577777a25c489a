/*
 * Sets no event name; construction only calls increment on pairings_count with a step of one.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camera

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent

internal class CountCameraPairingEvent() : AnalyticsEvent() {

    init {
        increment("pairings_count", 1)
    }
}

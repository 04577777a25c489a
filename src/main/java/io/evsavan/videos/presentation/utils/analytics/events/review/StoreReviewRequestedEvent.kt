/*
 * Analytics event "store_review_requested", sent with its name only and no parameters.
 */
package io.evsavan.videos.presentation.utils.analytics.events.review

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent

class StoreReviewRequestedEvent() : AnalyticsEvent() {

    init {
        setEventName("store_review_requested")
    }
}

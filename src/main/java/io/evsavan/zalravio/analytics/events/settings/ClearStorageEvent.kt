/*
 * Analytics event fired when clearing the cache is requested, with no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.settings

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class ClearStorageEvent : AnalyticsEvent() {
    override val eventCode: String
        get() = "clear_cache_requested"
}

/*
 * Analytics event fired when the storage screen opens, with no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.settings

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class StorageSettingsOpenEvent : AnalyticsEvent() {
    override val eventCode: String
        get() = "storage_opened"
}

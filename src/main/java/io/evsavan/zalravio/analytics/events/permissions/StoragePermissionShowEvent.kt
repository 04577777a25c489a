/*
 * Analytics event fired when the storage permission popup is shown, with no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.permissions

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class StoragePermissionShowEvent : AnalyticsEvent() {
    override val eventCode: String
        get() = "storage_popup_shown"
}

/*
 * Analytics event "archive_deletion_activated" that adds no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.timeline

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class DeleteArchiveFragmentActivated : AnalyticsEvent() {
    override val eventCode = "archive_deletion_activated"
}

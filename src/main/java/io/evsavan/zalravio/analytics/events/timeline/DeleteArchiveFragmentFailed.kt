/*
 * Analytics event "archive_deletion_request_failed" that adds no parameters of its own.
 */
package io.evsavan.zalravio.analytics.events.timeline

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class DeleteArchiveFragmentFailed : AnalyticsEvent() {
    override val eventCode = "archive_deletion_request_failed"
}

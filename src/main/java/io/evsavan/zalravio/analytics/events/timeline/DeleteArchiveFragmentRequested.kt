/*
 * Analytics event "archive_deletion_requested" that reports the fragment duration under the
 * "length" key.
 */
package io.evsavan.zalravio.analytics.events.timeline

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class DeleteArchiveFragmentRequested(
    durationSec: Int
) : AnalyticsEvent() {
    init {
        // The duration is sent as a decimal string of seconds, so 90 becomes "90".
        addParam("length", durationSec.toString())
    }

    override val eventCode = "archive_deletion_requested"
}

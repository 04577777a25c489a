/*
 * Records an archive jump under "archive_jump_made", with the jump's direction name as the
 * "direction" parameter.
 */
package io.evsavan.zalravio.analytics.events.monitor

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class ArchiveJumpEvent(direction: Direction) : AnalyticsEvent() {

    init {
        addParam("direction", direction.name)
    }

    override val eventCode: String get() {
        return "archive_jump_made"
    }

    /**
     * Only two values exist, giving "back" or "forward".
     */
    sealed class Direction(val name: String) {
        object Back : Direction("back")
        object Forward : Direction("forward")
    }
}

/*
 * Holds one motion span as start and end times, and toString shows both as dates.
 */
package io.evsavan.zalravio.timeline.presentation.models

data class TimelineMotionModel(
    val start: Long,
    val end: Long,
) {
    override fun toString(): String {
        return "TimeLineMotionModel(start=" +
            "${java.util.Date(start)}, end=" +
            "${java.util.Date(end)}"
    }
}

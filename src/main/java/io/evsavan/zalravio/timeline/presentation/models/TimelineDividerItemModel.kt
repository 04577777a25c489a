/*
 * Timeline item bounded by a start time and an end time.
 */
package io.evsavan.zalravio.timeline.presentation.models

import java.util.Date

data class TimelineDividerItemModel(override val startTime: Long, override val endTime: Long): TimelineItemModel(startTime, endTime) {
    /**
     * Date(Long) reads each value as epoch milliseconds, so the printed form shows calendar times.
     */
    override fun toString(): String {
        return "TimeLineDividerItemModel(start=${Date(startTime)}, end=${Date(endTime)})"
    }
}

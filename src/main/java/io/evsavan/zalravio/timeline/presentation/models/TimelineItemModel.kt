/*
 * Roots all timeline items. Unless a subclass overrides it, equality uses only start and end
 * times, ignoring subtype and the mutable position.
 */
package io.evsavan.zalravio.timeline.presentation.models

sealed class TimelineItemModel(
    open val startTime: Long,
    open val endTime: Long
) {
    companion object {
        const val NO_TIME = -1L
    }

    data class Position(val index: Int, val offset: Float)

    var position: Position? = null

    override fun equals(other: Any?): Boolean {
        return if (other is TimelineItemModel) {
            other.startTime == this.startTime && other.endTime == this.endTime
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Example: start 1 and end 2 hash to 1*31+2 = 33.
        return startTime.hashCode() * 31 + endTime.hashCode()
    }
}

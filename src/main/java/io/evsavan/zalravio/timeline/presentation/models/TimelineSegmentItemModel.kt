/*
 * Builds a segment item around a cache key. By default, start is its timeStamp and end adds the
 * interval's millisecondsDuration, so 1000 with 500 gives 1500.
 */
package io.evsavan.zalravio.timeline.presentation.models

import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey

open class TimelineSegmentItemModel(
    open val cacheKey: PreviewCacheKey,
    open val motions: List<TimelineMotionModel>,
    override val startTime: Long = cacheKey.timeStamp,
    override val endTime: Long = cacheKey.timeStamp + cacheKey.interval.millisecondsDuration,
    open var imageVersion: Int = 0
) : TimelineItemModel(startTime, endTime) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class match keeps a subclass instance from equaling a plain segment.
        if (javaClass != other?.javaClass) return false

        other as TimelineSegmentItemModel

        // Only cacheKey counts, so motions, times and imageVersion are ignored.
        return this.cacheKey == other.cacheKey
    }

    override fun hashCode(): Int {
        return cacheKey.hashCode()
    }

    override fun toString(): String {
        return "TimeLineSegmentItemModel(start=${java.util.Date(this.startTime)}, end=${java.util.Date(this.endTime)}, cacheKey=$cacheKey, motions=$motions"
    }
}

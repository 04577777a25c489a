/*
 * Narrows a segment to its own start and end times. These are passed up in place of the cache-key
 * defaults, and a side and fraction are added. As a data class, its equality uses every
 * constructor value, not only cacheKey.
 */
package io.evsavan.zalravio.timeline.presentation.models

import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey

data class TimelineFractionSegmentModel(
    override val cacheKey: PreviewCacheKey,
    override val motions: List<TimelineMotionModel>,
    val segmentTimeStart: Long,
    val segmentTimeEnd: Long,
    val segmentSide: SegmentSide,
    val fraction: Float,
    override var imageVersion: Int = 0,
) : TimelineSegmentItemModel(cacheKey, motions, segmentTimeStart, segmentTimeEnd, imageVersion) {
    /**
     * Wrapping the bounds in Date makes them readable in logs.
     */
    override fun toString(): String {
        return "TimeLineFractionSegmentModel(segmentTimeStart=" +
            "${java.util.Date(segmentTimeStart)}, segmentTimeEnd=" +
            "${java.util.Date(segmentTimeEnd)}, cacheKey=" +
            "$cacheKey, segmentSide=" +
            "$segmentSide, fraction=" +
            "$fraction), motions=" +
            "$motions"
    }

    enum class SegmentSide {
        START,
        END,
    }
}

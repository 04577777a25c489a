/*
 * Checks MotionMap lookups over motion intervals given through updateArchive. The local mapOf
 * hides the standard one inside this class. It wraps each start-end pair as a TimelineMotionModel
 * of a single one-minute segment for camera "cam" at time 0, and the tests then query by time.
 */
package io.evsavan.zalravio.timeline.domain.motionmap

import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import io.evsavan.zalravio.timeline.data.models.TileInterval
import io.evsavan.zalravio.timeline.presentation.models.TimelineMotionModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineSegmentItemModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MotionMapTest {

    private fun mapOf(vararg motions: Pair<Long, Long>) = MotionMap().apply {
        updateArchive(
            listOf(
                TimelineSegmentItemModel(
                    PreviewCacheKey(0L, TileInterval.ONE_MIN, "cam"),
                    motions.map { TimelineMotionModel(it.first, it.second) },
                )
            )
        )
    }

    @Test
    fun segmentLookupAndNearestMotionOnEachSide() {
        val map = mapOf(100L to 200L, 300L to 400L)

        assertEquals(100L to 200L, map.findMotionSegmentByTime(150)?.let { it.timeStart to it.timeEnd })
        assertNull(map.findMotionSegmentByTime(250))
        assertEquals(100L, map.findNearestMotion(250, MotionMap.FindType.LEFT)?.timeStart)
        // At 250, between the two motions, LEFT takes the one before and RIGHT the one after; a
        // time inside no motion gives null.
        assertEquals(300L, map.findNearestMotion(250, MotionMap.FindType.RIGHT)?.timeStart)
        // past the newest motion the newest one is nearest on the left; nothing lies to the right
        assertEquals(300L, map.findNearestMotion(500, MotionMap.FindType.LEFT)?.timeStart)
        assertNull(map.findNearestMotion(500, MotionMap.FindType.RIGHT))
    }

    @Test
    fun touchingMotionsMergeIntoOneSegment() {
        val map = mapOf(50L to 100L, 100L to 200L)

        val segment = map.findMotionSegmentByTime(75)
        // Because they share the point 100, the two motions merge into 50..200, and both halves
        // find the same segment.
        assertEquals(50L to 200L, segment?.let { it.timeStart to it.timeEnd })
        assertEquals(segment, map.findMotionSegmentByTime(150))
    }
}

/*
 * Checks how TelegramNotificationsModelMapper.mapCameraModels lays archive fragments out as
 * one-minute timeline items. describe renders each item as a short string with times relative to
 * t, so a whole item list compares in one assertion.
 */
package io.evsavan.zalravio.timeline.domain

import io.evsavan.zalravio.timeline.data.models.TileInterval
import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineDividerItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineFractionSegmentModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineFractionSegmentModel.SegmentSide
import io.evsavan.zalravio.timeline.presentation.models.TimelineItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineSegmentItemModel
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class TimelineModelMapperTest {

    /**
     * Being a multiple of 60000, t is itself a tile start, so tile keys fall at whole minutes from
     * it.
     */
    private val t = 1_700_000_040_000L // on a minute boundary

    private fun fragment(start: Long, durationMs: Int) = ArchiveFragmentModel(Date(start), durationMs, 0, emptyList())

    private fun map(vararg fragments: ArchiveFragmentModel) = runBlocking {
        TimelineModelMapper().mapCameraModels("cam", fragments.toList(), TileInterval.ONE_MIN)
    }

    /** Kind, key time, start, end, side and fraction of each item, for comparing whole lists. */
    private fun describe(items: List<TimelineItemModel>) = items.map {
        when (it) {
            is TimelineFractionSegmentModel ->
                "F ${it.cacheKey.timeStamp - t} ${it.startTime - t}..${it.endTime - t} ${it.segmentSide} ${it.fraction}"
            is TimelineSegmentItemModel -> "S ${it.cacheKey.timeStamp - t}"
            is TimelineDividerItemModel -> "D ${it.startTime - t}..${it.endTime - t}"
            else -> it.toString()
        }
    }

    @Test
    fun fragmentsBecomeTileSegmentsWithPartialEdgesAndADividerBetween() {
        // The 150 s fragment fills tiles 0 and 60000 and half of tile 120000, ending at 150000. A
        // divider covers the gap up to 330000. The second fragment starts halfway through tile
        // 300000 and runs 30 s into tile 360000, ending at 390000.
        val items = map(fragment(t, 150_000), fragment(t + 330_000, 60_000))

        assertEquals(
            listOf(
                "S 0",
                "S 60000",
                "F 120000 120000..150000 END 0.5",
                "D 150000..330000",
                "F 300000 330000..360000 START 0.5",
                "F 360000 360000..390000 END 0.5",
            ),
            describe(items)
        )
    }

    @Test
    fun fragmentsLessThanTenSecondsApartJoinWithoutDivider() {
        // The gap from 60000 to 65000 is 5 s, under ten, and the second fragment ends at 65000 +
        // 55000 = 120000.
        val items = map(fragment(t, 60_000), fragment(t + 65_000, 55_000))

        // one 120 s run: the whole first tile, then the last tile as a full END part
        assertEquals(listOf("S 0", "F 60000 60000..120000 END 1.0"), describe(items))
    }

    @Test
    fun aFragmentInsideTheOneBeforeKeepsTheOuterRecordedTime() {
        // The inner fragment spans 30000..40000, inside 0..120000, so the run's end stays at
        // 120000 instead of dropping to 40000.
        val items = map(fragment(t, 120_000), fragment(t + 30_000, 10_000))

        // still the one 120 s run of the outer fragment
        assertEquals(listOf("S 0", "F 60000 60000..120000 END 1.0"), describe(items))
    }
}

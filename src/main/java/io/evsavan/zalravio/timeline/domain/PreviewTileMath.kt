/*
 * Maps a moment to its group of preview tiles within the UTC day and lists the frame times of that
 * group. Frames are interval.duration seconds apart, and each group holds interval.itemsCount
 * frames, both counted from UTC midnight. The tileGroupDate returned by computeTileGroupIndex is
 * the input that getTileFrameDates expects.
 */
package io.evsavan.zalravio.timeline.domain

import io.evsavan.zalravio.application.utils.date.addTimeInterval
import io.evsavan.zalravio.application.utils.date.getStartOfDayUTC
import io.evsavan.zalravio.timeline.data.models.TileInterval
import java.util.Calendar
import java.util.Date
import kotlin.math.floor

internal object PreviewTileMath {

    data class TileGroupIndex(
        val tileGroupIndex: Int,
        val startOfDay: Date,
        val tileGroupDate: Date,
        val targetFrameIndex: Int,
    )

    fun computeTileGroupIndex(atTime: Date, interval: TileInterval): TileGroupIndex {
        val startOfDay = getStartOfDayUTC(atTime.time)
        val secondsFromStart = ((atTime.time - startOfDay.time) / 1000).toInt()
        /**
         * Example with duration 10 and itemsCount 6 at 00:02:35: 155 s gives frame 15, which falls
         * in group 2 starting at 00:02:00, with target frame 3.
         */
        val seconds = floor(secondsFromStart.toFloat() / interval.duration)
        val intervalSize = seconds / interval.itemsCount
        val tileIndex = floor(intervalSize).toInt()
        val groupStart = addTimeInterval(
            date = startOfDay,
            field = Calendar.SECOND,
            value = interval.duration * tileIndex * interval.itemsCount
        )
        val targetFrameIndex = ((atTime.time - groupStart.time) / 1000 / interval.duration).toInt()
        return TileGroupIndex(tileIndex, startOfDay, groupStart, targetFrameIndex)
    }

    fun getTileFrameDates(tileGroupDate: Date, interval: TileInterval): List<Date> = buildList {
        var current = tileGroupDate
        // Adds itemsCount dates, which in the example run from 00:02:00 through 00:02:50.
        repeat(interval.itemsCount) {
            add(current)
            current = addTimeInterval(
                date = current,
                field = Calendar.SECOND,
                value = interval.duration,
            )
        }
    }
}

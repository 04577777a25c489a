/*
 * Converts archive fragments into a flat list of timeline items. Fragments are handled in list
 * order: a divider between neighbours, then the tile segments that splitSegment cuts from each
 * fragment. Tiles are interval.millisecondsDuration long and aligned from the fragment's UTC day
 * start. Each segment is keyed by its tile start, the interval and the camera id, and carries the
 * motions that getMotionModels clips to its span.
 */
package io.evsavan.zalravio.timeline.domain

import io.evsavan.zalravio.application.utils.date.getStartOfDayUTC
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import io.evsavan.zalravio.timeline.data.models.TileInterval
import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel
import io.evsavan.zalravio.timeline.domain.models.ArchiveMotionModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineDividerItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineFractionSegmentModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineFractionSegmentModel.SegmentSide
import io.evsavan.zalravio.timeline.presentation.models.TimelineItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineMotionModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineSegmentItemModel
import kotlin.collections.emptyList
import kotlin.sequences.sequence

class FragmentsConverter {

    /**
     * The sequence is collected with toList, so an empty input gives an empty list.
     */
    suspend fun parseModels(
        models: List<ArchiveFragmentModel>,
        interval: TileInterval,
        cameraId: String,
    ) = sequence {
        models.forEachIndexed { index, model ->
            if (index != 0) {
                // The divider runs from the previous fragment's end (its start plus duration) to
                // this fragment's start.
                val filePrevious = models[index - 1]
                yield(
                    TimelineDividerItemModel(
                        filePrevious.time.time + filePrevious.duration,
                        model.time.time
                    )
                )
            }
            yieldAll(
                splitSegment(model, interval, cameraId).toList()
            )
        }
    }.toList()

    // Splits a fragment into tile-aligned segments, with partial segments at the edges.
    private fun splitSegment(
        model: ArchiveFragmentModel,
        interval: TileInterval,
        token: String
    ) = sequence {
        val end = model.time.time + model.duration
        val start = getStartOfDayUTC(model.time.time)

        val millisecondsDuration = interval.millisecondsDuration

        // This is the offset of the fragment start within its tile, and subtracting it gives the
        // tile start. Example with 60000 ms tiles: a fragment starting 30000 ms after midnight
        // with duration 150000 has offset 30000, tile start 0 and end 180000.
        val timeBreaker =
            (model.time.time - start.time) % millisecondsDuration

        var startPointer: Long = model.time.time - timeBreaker

        if (timeBreaker > 0) {
            // The fragment ends inside its first tile, so a single START fraction covers all of it
            // and nothing else follows.
            if (startPointer + millisecondsDuration > end) {
                yield(
                    TimelineFractionSegmentModel(
                        PreviewCacheKey(startPointer, interval, token),
                        getMotionModels(model.time.time, end, model.motions),
                        model.time.time,
                        end,
                        SegmentSide.START,
                        fraction = (end - model.time.time).toFloat() / millisecondsDuration.toFloat()
                    )
                )
                return@sequence
            } else {
                // Otherwise the START piece stops at the tile boundary, which in the example gives
                // 30000..60000 with fraction 0.5.
                val fractionTimeEnd =
                    model.time.time + millisecondsDuration - timeBreaker
                yield(
                    TimelineFractionSegmentModel(
                        PreviewCacheKey(startPointer, interval, token),
                        getMotionModels(model.time.time, fractionTimeEnd, model.motions),
                        model.time.time,
                        fractionTimeEnd,
                        SegmentSide.START,
                        fraction = (millisecondsDuration - timeBreaker).toFloat() / millisecondsDuration.toFloat()
                    )
                )
            }
        } else {
            // An aligned start emits its first tile as a full segment.
            yield(
                TimelineSegmentItemModel(
                    PreviewCacheKey(startPointer, interval, token),
                    getMotionModels(
                        startPointer,
                        startPointer + millisecondsDuration,
                        model.motions
                    )
                )
            )
        }


        startPointer += millisecondsDuration
        // The strict comparison leaves a tile that ends exactly at end to the END branch. The
        // example emits 60000..120000 here and then stops at 120000.
        while (startPointer + millisecondsDuration < end) {
            yield(
                TimelineSegmentItemModel(
                    PreviewCacheKey(startPointer, interval, token),
                    getMotionModels(
                        startPointer,
                        startPointer + millisecondsDuration,
                        model.motions
                    )
                )
            )
            startPointer += millisecondsDuration
        }

        // The remainder becomes an END fraction, which in the example is 120000..180000 with
        // fraction 1.0.
        if (end > startPointer) {
            yield(
                TimelineFractionSegmentModel(
                    PreviewCacheKey(startPointer, interval, token),
                    getMotionModels(
                        startPointer,
                        end,
                        model.motions
                    ),
                    startPointer,
                    end,
                    SegmentSide.END,
                    fraction = (end - startPointer).toFloat() / millisecondsDuration.toFloat()
                )
            )
        }
    }

    /**
     * Returns the motions that overlap from..to, each clipped to that range. Durations are
     * multiplied by 1000, so they are treated as seconds against millisecond times. For
     * 60000..120000, a motion at 50000 lasting 20 s yields 60000..70000.
     */
    private fun getMotionModels(from: Long, to: Long, models: List<ArchiveMotionModel>): List<TimelineMotionModel> {
        if (models.isEmpty()) {
            return emptyList()
        }
        val parsedList = mutableListOf<TimelineMotionModel>()
        val range = from..to
        models.forEach { model ->
            if (model.date.time > to) return@forEach
            val end = model.date.time + model.duration * 1000
            if (model.date.time in range || end in range || (model.date.time < from && end > to)) {
                parsedList.add(
                    TimelineMotionModel(
                        maxOf(model.date.time, from),
                        minOf(end, to)
                    )
                )
            }
        }
        return parsedList
    }
}

/*
 * Turns one camera's archive fragments into timeline items. Each public method first collapses the
 * fragments with mergeShortFragments, then passes the result, a tile interval and the camera id to
 * the FragmentsConverter held in a field. The camera path converts once, for the top interval, on
 * the caller's context. The monitor path converts for the top and bottom intervals in two
 * concurrent coroutines on Dispatchers.Default. Merging sorts fragments by start time and folds
 * close or short neighbours into one fragment, which keeps the first fragment's start and offset.
 */
package io.evsavan.zalravio.timeline.domain

import io.evsavan.zalravio.timeline.data.models.TileInterval
import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel
import io.evsavan.zalravio.timeline.domain.models.ArchiveMotionModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineItemModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class TimelineModelMapper {

    private val converter = FragmentsConverter()

    suspend fun mapCameraModels(
        cameraId: String,
        fragments: List<ArchiveFragmentModel>,
        topTileInterval: TileInterval
    ): List<TimelineItemModel> {
        return converter.parseModels(
            models = mergeShortFragments(fragments),
            interval = topTileInterval,
            cameraId = cameraId
        )
    }

    suspend fun mapMonitorModels(
        cameraId: String,
        fragments: List<ArchiveFragmentModel>,
        topTileInterval: TileInterval,
        bottomTileInterval: TileInterval,
    ) = withContext(Dispatchers.Default) {
        // Each coroutine runs mergeShortFragments on its own, so the same input is merged twice.
        // The Pair is built only after both conversions finish, with the top result first.
        val topResponse = async {
            converter.parseModels(
                models = mergeShortFragments(fragments),
                interval = topTileInterval,
                cameraId = cameraId
            )
        }
        val bottomResponse = async {
            converter.parseModels(
                models = mergeShortFragments(fragments),
                interval = bottomTileInterval,
                cameraId = cameraId
            )
        }

        Pair(
            first = topResponse.await(),
            second = bottomResponse.await()
        )
    }

    // Joins fragments separated by a gap of at most 10 s and absorbs fragments no longer than 10 s.
    private fun mergeShortFragments(fragments: List<ArchiveFragmentModel>): List<ArchiveFragmentModel> {
        // Empty and single-element lists return here, which also keeps iterator.next() below from
        // running on an empty list.
        if (fragments.size <= 1) return fragments.map { model ->
            model.copy(
                motions = mergeMotionModels(model.motions)
            )
        }

        val list = ArrayList<ArchiveFragmentModel>()
        val sortedFragments = fragments.sortedBy { it.time.time }
        val iterator = sortedFragments.iterator()
        // Each pass of the outer loop builds one merged fragment, starting from current.
        var current: ArchiveFragmentModel = iterator.next()

        while (iterator.hasNext()) {
            val startTime = current.time
            var duration = current.duration
            val offset = current.offset
            val motions = current.motions.toMutableList()

            while (iterator.hasNext()) {
                val next = iterator.next()
                val nextStartTime = next.time.time

                // A negative gap means the next fragment overlaps the current one. Example:
                // current starts at 0 ms with duration 30 000; next starts at 35 000 with duration
                // 20 000. The gap is 5 000, so the duration becomes 55 000.
                val gap = nextStartTime - (startTime.time + duration)
                val s10sec = gap <= 10_000L
                when {
                    s10sec -> {
                        // maxOf stops a fragment that ends inside the current one from shrinking
                        // it. For example, next at 10 000 with length 5 000 gives a gap of -20 000
                        // and a sum of 15 000, so 30 000 stays.
                        duration = maxOf(duration, duration + gap.toInt() + next.duration)
                        motions.addAll(next.motions)
                    }

                    // A short fragment more than 10 s away adds only its own length. The gap is
                    // not counted, so the merged end falls before that fragment's real end.
                    next.duration <= 10_000 -> {
                        duration += next.duration
                        motions.addAll(next.motions)
                    }

                    else -> {
                        // When this long fragment is the last one, the outer loop would end
                        // without a pass for it. So both fragments are added here and the method
                        // returns.
                        if (!iterator.hasNext()) {
                            list.add(
                                ArchiveFragmentModel(
                                    time = startTime,
                                    duration = duration,
                                    offset = offset,
                                    motions = mergeMotionModels(motions)
                                )
                            )
                            list.add(
                                next.copy(
                                    time = next.time,
                                    motions = mergeMotionModels(next.motions)
                                )
                            )
                            return list
                        } else {
                            // Otherwise the long fragment starts the next run, and the break leads
                            // to the add below.
                            current = next
                            break
                        }
                    }
                }
            }
            // Also reached when the inner loop runs out of fragments after merging.
            list.add(
                ArchiveFragmentModel(
                    time = startTime,
                    duration = duration,
                    offset = offset,
                    motions = mergeMotionModels(motions)
                )
            )
        }
        return list
    }

    // Motions are currently passed through unchanged.
    private fun mergeMotionModels(models: List<ArchiveMotionModel>): List<ArchiveMotionModel> {
        return models
    }

    private companion object {
        private const val ONE_DAY = 86400
    }
}

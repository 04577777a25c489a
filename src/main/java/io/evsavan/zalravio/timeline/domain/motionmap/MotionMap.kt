/*
 * Flattens the motions of timeline segment items into merged motion segments and answers time
 * lookups over them. updateArchive rebuilds the shared list and must run before the lookups, which
 * treat earlier list entries as later in time.
 */
package io.evsavan.zalravio.timeline.domain.motionmap

import io.evsavan.zalravio.timeline.data.models.MotionSegment
import io.evsavan.zalravio.timeline.presentation.models.TimelineItemModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineMotionModel
import io.evsavan.zalravio.timeline.presentation.models.TimelineSegmentItemModel

class MotionMap {
    private var motionModel: MutableList<MotionSegment> = mutableListOf()

    fun updateArchive(models: List<TimelineItemModel>) {
        motionModel.clear()
        models.filterIsInstance<TimelineSegmentItemModel>().forEach {
            if (it.motions.isEmpty()) {
                return@forEach
            }
            // Walking backwards lets attachToMotion compare each motion's end with the start of
            // the segment just added.
            for (i in (it.motions.size - 1) downTo 0) {
                val motion = it.motions[i]
                attachToMotion(motion)
            }
        }
    }

    fun findMotionSegmentByTime(time: Long): MotionSegment? {
        return motionModel.find { segment ->
            segment.timeStart < time && segment.timeEnd > time
        }
    }

    fun findNearestMotion(currentTime: Long, findType: FindType): MotionSegment? {
        if (motionModel.isEmpty()) {
            return null
        }
        // The first entry is the latest; if it ended before currentTime, it is the nearest on the
        // left, as the last entry is on the right.
        if (motionModel.first().timeEnd < currentTime && findType == FindType.LEFT) {
            return motionModel.first()
        }
        if (motionModel.last().timeStart > currentTime && findType == FindType.RIGHT) {
            return motionModel.last()
        }
        return findMotionSegmentByTimeAndType(currentTime, findType)
    }

    private fun findMotionSegmentByTimeAndType(currentTime: Long, findType: FindType): MotionSegment? {
        val size = motionModel.size
        for (i in 1..<size) {
            val segment1 = motionModel[i - 1]
            val segment2 = motionModel[i]
            // Matches only when currentTime falls in the gap between two neighbours; a time inside
            // a segment or on its edge gives null.
            if (segment1.timeStart > currentTime && segment2.timeEnd < currentTime) {
                when (findType) {
                    FindType.LEFT -> return segment2
                    FindType.RIGHT -> return segment1
                }
            }
        }
        return null
    }

    private fun attachToMotion(motion: TimelineMotionModel) {
        // Extend the last segment when the motion ends right where it starts
        if (motionModel.isNotEmpty() && motionModel.last().timeStart == motion.end) {
            motionModel.last().timeStart = motion.start
        } else {
            motionModel.add(
                MotionSegment(motion.start, motion.end)
            )
        }
    }

    enum class FindType {
        LEFT,
        RIGHT
    }
}

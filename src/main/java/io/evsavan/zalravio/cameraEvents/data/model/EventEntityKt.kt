/*
 * Converts a stored event into a timeline motion model spanning it.
 */
package io.evsavan.zalravio.cameraEvents.data.model

import io.evsavan.zalravio.timeline.domain.models.ArchiveMotionModel

fun EventEntity.toMotion() : ArchiveMotionModel {
    // The millisecond span is cut to whole seconds and raised to at least 1, so a 500 ms event
    // gives 0, then 1, and 4,700 ms gives 4.
    return ArchiveMotionModel(
        startTime,
        ((endTime.time - startTime.time).toInt() / 1000).coerceAtLeast(1),
        0
    )
}

/*
 * A mutable start and end time pair whose bounds can be reassigned after creation.
 */
package io.evsavan.zalravio.timeline.data.models

data class MotionSegment(
    var timeStart: Long,
    var timeEnd: Long
)

/*
 * Holds a selected time range by its left and right Long bounds.
 */
package io.evsavan.zalravio.timeline.presentation.view

data class TimelineSelection(
    val leftTime: Long,
    val rightTime: Long,
)

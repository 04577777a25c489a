/*
 * Chooses how a timeline opens: live, at one archived time, or over a start-to-end selection.
 */
package io.evsavan.zalravio.timeline.presentation.models

sealed interface TimelineInitMode {
    data object Live : TimelineInitMode
    data class Archive(val time: Long) : TimelineInitMode
    data class Selection(val startTime: Long, val endTime: Long) : TimelineInitMode
}

/*
 * Closed set of three time-view states: a live status, an archive timestamp, or divider duration
 * text.
 */
package io.evsavan.zalravio.timeline.presentation.models

sealed class TimeViewState {
    data class Live(val liveState: LiveState) : TimeViewState()
    data class Archive(val time: Long) : TimeViewState()
    data class Divider(val duration: String) : TimeViewState()
}

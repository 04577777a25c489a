/*
 * Tells whether the user is still scrolling or has stopped at a timeline position.
 */
package io.evsavan.zalravio.timeline.domain.models

sealed interface UserScrollingState {
    data object Scrolling : UserScrollingState

    data class ScrollStopped(
        val position: TimelinePosition
    ) : UserScrollingState
}

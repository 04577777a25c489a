/*
 * Shows the time view and its line and applies a new TimeViewState, but only when the timeline is
 * not loading.
 */
package io.evsavan.zalravio.timeline.presentation.view

import android.view.View
import io.evsavan.zalravio.timeline.presentation.models.TimeViewState

class TimeViewVisibilityUpdater(
    private val fragment: TimelineFragment,
) : suspend (TimeViewState, Boolean) -> Unit {

    override suspend operator fun invoke(state: TimeViewState, isLoading: Boolean) {
        // While loading, nothing is touched, so the views keep their previous visibility and
        // state. Nothing here ever hides them.
        if (!isLoading) {
            fragment.binding.timeView.visibility = View.VISIBLE
            fragment.binding.timeViewLine.visibility = View.VISIBLE
            fragment.binding.timeView.changeState(state)
        }
    }
}

/*
 * Wraps the view model's time-change callback as a function that takes a Long position.
 */
package io.evsavan.zalravio.timeline.presentation.view

import io.evsavan.zalravio.timeline.presentation.viewmodel.TimelineViewModel

class TimelineTimeHandler(
    private val viewModel: TimelineViewModel
) : (Long) -> Unit {

    override fun invoke(position: Long) {
        viewModel.onTimelineTimeChanged(position)
    }
}

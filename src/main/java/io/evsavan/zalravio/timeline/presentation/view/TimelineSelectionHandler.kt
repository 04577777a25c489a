/*
 * Adapts the view model's selection handling to a plain function type, so it can be handed over as
 * a callback.
 */
package io.evsavan.zalravio.timeline.presentation.view

import io.evsavan.zalravio.timeline.presentation.models.TimelineSelection
import io.evsavan.zalravio.timeline.presentation.viewmodel.TimelineViewModel

class TimelineSelectionHandler(
    private val viewModel: TimelineViewModel
) : (TimelineSelection) -> Unit {

    override fun invoke(state: TimelineSelection) {
        viewModel.handleSelectionState(state)
    }
}

/*
 * Drives the time view from the view model's time state and the timeline controller's loading
 * flag.
 */
package io.evsavan.zalravio.timeline.presentation.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

class TimeViewObserver(
    private val fragment: TimelineFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Combine waits until both flows have emitted, then calls the updater with the latest pair
        // whenever either one emits. The empty collect() only keeps the flow running.
        combine(
            fragment.viewModel.timeViewStateFlow,
            fragment.timelineController.isLoading(),
            TimeViewVisibilityUpdater(fragment)
        ).collect()
    }
}

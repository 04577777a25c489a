/*
 * Collects the view model's timeline item models into a TimelineItemsCollector bound to the
 * fragment.
 */
package io.evsavan.zalravio.timeline.presentation.view

import kotlinx.coroutines.CoroutineScope

class TimelineItemsObserver(
    private val fragment: TimelineFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel.timelineItemModels.collect(TimelineItemsCollector(fragment))
    }
}

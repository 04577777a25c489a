/*
 * Suspends while collecting view model events, handing each one to the fragment's collector.
 */
package io.evsavan.zalravio.timeline.presentation.view

internal suspend fun TimelineFragment.observeEvents() {
    viewModel.events.collect(TimelineFragmentEventCollector(this))
}

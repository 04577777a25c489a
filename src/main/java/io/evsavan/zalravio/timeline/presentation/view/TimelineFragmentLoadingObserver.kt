/*
 * Suspends while collecting the controller's loading flow, forwarding each value to a
 * LoadingStateCollector for this fragment.
 */
package io.evsavan.zalravio.timeline.presentation.view

internal suspend fun TimelineFragment.observeLoading() {
    timelineController.isLoading.collect(LoadingStateCollector(this))
}

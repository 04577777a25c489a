/*
 * Feeds each timeline time from the state manager into TimelineTimeCollector.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

internal suspend fun MonitorViewModel.collectTimelineTime() {
    monitorStateManager.timelineTimeStateFlow.collect(TimelineTimeCollector(this))
}

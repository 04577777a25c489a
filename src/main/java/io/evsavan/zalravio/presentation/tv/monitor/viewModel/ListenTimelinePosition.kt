package io.evsavan.zalravio.presentation.tv.monitor.viewModel

/**
 * Suspends for as long as the caller's scope lives, since collecting a state flow never ends on
 * its own.
 */
internal suspend fun PlayersViewModel.listenTimelinePosition() {
    monitorStateManager.timelinePositionStateFlow
        .collect(TimelinePositionCollector(this))
}

package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

/**
 * Each emitted mode is handled in order, and this call suspends until the collecting coroutine is
 * cancelled.
 */
internal suspend fun PlayersViewModel.collectTimelineSelectionMode() {
    monitorStateManager.timelineSelectionModeStateFlow.collect { mode ->
        handleTimelineSelectionMode(mode)
    }
}

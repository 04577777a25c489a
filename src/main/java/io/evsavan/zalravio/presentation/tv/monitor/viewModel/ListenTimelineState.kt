package io.evsavan.zalravio.presentation.tv.monitor.viewModel

/**
 * collect runs handleUserScrollingState in order for every scrolling state, suspending while the
 * flow stays active.
 */
private suspend fun PlayersViewModel.listenTimelineState() {
    monitorStateManager.userScrollingStateFlow.collect { state ->
        handleUserScrollingState(state)
    }
}

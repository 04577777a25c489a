/*
 * Pipes user scrolling states into UserScrollingSink until the flow ends.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

internal suspend fun MonitorViewModel.syncUserScrolling() {
    monitorStateManager.userScrollingStateFlow.collect(UserScrollingSink(viewModel = this))
}

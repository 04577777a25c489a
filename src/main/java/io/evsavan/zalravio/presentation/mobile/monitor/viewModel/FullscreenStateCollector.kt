/*
 * Copies each fullscreen flag into the view state and shows the controls whenever fullscreen turns
 * on.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

private suspend fun MonitorViewModel.collectFullscreenState() {
    monitorStateManager.fullscreenStateFlow.collect { enable ->
        updateState { it.copy(isFullscreenMode = enable) }
        // Turning fullscreen off leaves the controls' visibility as it was.
        if (enable) {
            showControls()
        }
    }
}

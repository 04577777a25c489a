/*
 * Forwards every error event from the monitor state manager to ErrorEventCollector.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

internal suspend fun MonitorViewModel.collectErrorEvents() {
    monitorStateManager.errorEvents.collect(ErrorEventCollector(this))
}

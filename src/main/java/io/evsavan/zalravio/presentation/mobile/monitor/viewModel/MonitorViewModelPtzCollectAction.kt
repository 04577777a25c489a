/*
 * Mirrors the shared PTZ control mode into view model state until that flow completes.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

internal suspend fun MonitorViewModel.collectPtzControlMode() {
    monitorStateManager.ptzControlMode.collect(MonitorViewModelPtzCollector(this))
}

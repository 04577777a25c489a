/*
 * Feeds this camera's update status into view model state until the status flow completes.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

internal suspend fun MonitorViewModel.collectCameraUpdateStatus() {
    cameraUpdateStatusDataSource.getCameraUpdateStatus(cameraId)
        .collect(MonitorViewModelCameraUpdateCollector(this))
}

/*
 * Runs the camera update status use case for this camera once.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

internal suspend fun MonitorViewModel.cameraUpdateStatusJob() {
    getCameraUpdateStatusUseCase(cameraId)
}

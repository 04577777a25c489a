/*
 * Collects this view model's camera flow into CameraFlowCollector.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

internal suspend fun MonitorViewModel.cameraFlowJob() {
    cameraFacade.getCameraFlow(cameraId).collect(CameraFlowCollector(this))
}

/*
 * Streams the location's common cameras, drops empty lists, and sorts each emitted list before
 * handing it to CameraListCollector.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

internal suspend fun MonitorViewModel.collectAvailableCameras() {
    cameraFacade.getAvailableCameraListFlow(locationId = locationId, cameraType = "common")
        .filter { it.isNotEmpty() }
        .map(::sortAvailableCameras)
        .collect(CameraListCollector(this))
}

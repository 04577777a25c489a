/*
 * Turns each camera update status emission into the view model's update-available flag.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.cameraUpdate.domain.model.CameraUpdateStatus
import kotlinx.coroutines.flow.FlowCollector

internal class MonitorViewModelCameraUpdateCollector(
    private val viewModel: MonitorViewModel,
) : FlowCollector<CameraUpdateStatus> {
    override suspend fun emit(value: CameraUpdateStatus) {
        // Only the available status sets the flag. Any other status clears it.
        viewModel.updateState { copy(cameraUpdateAvailable = value == CameraUpdateStatus.available) }
    }
}

/*
 * Forwards a camera id to DashboardViewModel.selectCamera as a reusable callback object.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view.components

import io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.DashboardViewModel

internal class CameraSelectionHandler(
    val viewModel: DashboardViewModel
) : (String) -> Unit {
    override fun invoke(cameraId: String) {
        viewModel.selectCamera(cameraId)
    }

}

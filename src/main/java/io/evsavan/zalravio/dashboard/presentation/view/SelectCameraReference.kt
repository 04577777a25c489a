/*
 * Adapts a view model as a callback that forwards each camera id string to selectCamera.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.presentation.viewmodel.DashboardViewModel

internal class SelectCameraReference(
    private val viewModel: DashboardViewModel,
) : (String) -> Unit {
    override fun invoke(cameraId: String) {
        viewModel.selectCamera(cameraId)
    }
}

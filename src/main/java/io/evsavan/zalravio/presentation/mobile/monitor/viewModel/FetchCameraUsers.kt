/*
 * Delegates fetching this camera's users to the access management facade.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

internal suspend fun MonitorViewModel.fetchCameraUsers() {
    accessManagementFacade.fetchCameraUsers(cameraId)
}

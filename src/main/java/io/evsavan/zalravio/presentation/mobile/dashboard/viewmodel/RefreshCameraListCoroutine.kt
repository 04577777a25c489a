/*
 * Delegates the camera list refresh to cameraFacade and returns its Result unchanged.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel

internal suspend fun DashboardViewModel.refreshCameraListCoroutine(): Result<Unit> =
    cameraFacade.refreshCameraList()

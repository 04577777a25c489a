/*
 * Copies each camera emission into the view state; a null camera clears deviceId and marks the
 * camera offline.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

internal suspend fun PlayersViewModel.collectCameraState() {
    cameraFacade.getCameraFlow(cameraId).collect { camera ->
        updateState {
            copy(
                deviceId = camera?.deviceId,
                isOnline = camera?.isOnline ?: false,
            )
        }
    }
}

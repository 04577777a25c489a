/*
 * Copies each camera name the repository emits into the view model state, leaving other fields
 * unchanged.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

suspend fun MonitorViewModel.watchCameraName() = with(cameraRepository) {
    cameraNameStateFlow
        .collect { cameraName ->
            updateState { current ->
                current.copy(cameraName = cameraName)
            }
        }
}

/*
 * Marks this screen as last opened, then tells the camera groups repository which camera was
 * opened.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

internal class MonitorViewModelCameraOpened(
    private val model: MonitorViewModel
) {
    fun run() {
        model.setAsLastOpenedScreen()
        model.cameraGroupsRepository.onCameraOpened(model.cameraRepository.cameraId)
    }
}

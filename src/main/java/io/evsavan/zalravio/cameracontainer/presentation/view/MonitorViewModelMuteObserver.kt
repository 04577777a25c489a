/*
 * Watches the motion notifications mute controller, but only for cameras whose repository is a
 * RemoteCameraRepository.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository

internal class MonitorViewModelMuteObserver(
    private val model: MonitorViewModel
) {
    suspend fun run() {
        // Other repository types, or a null mute flow, end run at once and leave the state
        // untouched.
        val controller = model.cameraRepository as? RemoteCameraRepository ?: return
        val muteFlow = controller.motionNotificationsMuteControllerStateFlow ?: return
        muteFlow.collect(MonitorViewModelMuteCollector(model))
    }
}

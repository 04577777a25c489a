/*
 * Stops the camera preview by unbinding it, and does nothing when the camera component is not yet
 * initialized.
 */
package io.evsavan.videos.presentation.features.cameraphone.commands

import io.evsavan.videos.presentation.features.cameraphone.components.camera.CameraComponent

class StopPreviewCommand : AbstractSessionCommand() {

    private val cameraComponent: CameraComponent by componentResolver()

    override fun execute() {
        if (!cameraComponent.isInitialized()) {
            return
        }
        cameraComponent.unbindPreview()
    }
}

/*
 * Notifies the controller whenever a new camera settings controller is emitted to it.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.camerasettings.controller.CameraSettingsController
import kotlinx.coroutines.flow.FlowCollector

class SettingsControllerCollector(
    private val controller: CameraphoneController
) : FlowCollector<CameraSettingsController> {
    /**
     * Suspends until the controller has handled the change, so the next settings controller waits.
     */
    override suspend fun emit(value: CameraSettingsController) =
        controller.onCameraSettingsControllerChanged(value)
}

/*
 * Connects the controller's settings stream, narrowed to torch values, to cameraphoneController
 * via TorchSettingCollector; invoke returns only when that collection ends or throws.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.camerasettings.controller.CameraSettingsController

internal class TorchSettingsLambda(
    private val controller: CameraSettingsController,
    private val cameraphoneController: CameraphoneController,
) {
    suspend operator fun invoke() = TorchSettingFlow(controller.settingsFlow)
        .collect(TorchSettingCollector(cameraphoneController))
}

/*
 * Wires the controller's settings stream, narrowed to mic values, into a
 * MicrophoneSettingCollector built on cameraphoneController; invoke returns only when that
 * collection ends or throws.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.camerasettings.controller.CameraSettingsController

internal class MicSettingsLambda(
    private val controller: CameraSettingsController,
    private val cameraphoneController: CameraphoneController,
) {
    suspend operator fun invoke() =
        MicSettingFlow(controller.settingsFlow)
            .collect(MicrophoneSettingCollector(cameraphoneController))
}

/*
 * Wraps the controller's microphone-setting handler as a FlowCollector of boolean setting values.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.camerasettings.model.CameraSettingsBoolValue
import kotlinx.coroutines.flow.FlowCollector

class MicrophoneSettingCollector(
    private val controller: CameraphoneController,
) : FlowCollector<CameraSettingsBoolValue> {
    /**
     * Each emitted value goes straight to the controller, with no filtering or transformation
     * here.
     */
    override suspend fun emit(value: CameraSettingsBoolValue) =
        controller.onCameraMicrophoneSettingChanged(value)
}

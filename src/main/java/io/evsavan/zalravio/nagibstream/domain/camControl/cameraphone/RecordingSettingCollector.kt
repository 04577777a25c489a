/*
 * Wraps the controller's recording-setting handler as a FlowCollector of boolean setting values.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.camerasettings.model.CameraSettingsBoolValue
import kotlinx.coroutines.flow.FlowCollector

class RecordingSettingCollector(
    private val controller: CameraphoneController
) : FlowCollector<CameraSettingsBoolValue> {
    /**
     * When used by CameraSettingsRecordingObserver, this receives only the non-null recording
     * values that RecordingSettingFilterCollector lets through.
     */
    override suspend fun emit(value: CameraSettingsBoolValue) =
        controller.onCameraRecordingSettingChanged(value)
}

package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.camerasettings.model.CameraSettings
import io.evsavan.zalravio.camerasettings.model.CameraSettingsBoolValue
import kotlinx.coroutines.flow.FlowCollector

class RecordingSettingFilterCollector(
    private val collector: FlowCollector<CameraSettingsBoolValue>
) : FlowCollector<CameraSettings> {
    // Passes on only the recording value, skipping settings that have none
    override suspend fun emit(value: CameraSettings) {
        // A settings snapshot with a null recording value produces no emission at all, so
        // downstream never sees null.
        value.recording?.let { collector.emit(it) }
    }
}

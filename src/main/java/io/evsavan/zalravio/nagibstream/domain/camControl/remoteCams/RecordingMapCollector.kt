/*
 * A collector that keeps only the recording part of each CameraSettings and passes it on when the
 * camera has accepted it.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams

import io.evsavan.zalravio.camerasettings.model.CameraSettings
import io.evsavan.zalravio.camerasettings.model.CameraSettingsBoolValue
import io.evsavan.videos.data.api.settings.model.CameraSettingsValueState

import kotlinx.coroutines.flow.FlowCollector

class RecordingMapCollector(
    private val collector: FlowCollector<CameraSettingsBoolValue>,
) : FlowCollector<CameraSettings> {

    override suspend fun emit(value: CameraSettings) {
        // A null recording gives null?.state, which is not accepted, so takeIf returns null and
        // nothing is emitted; settings in any other state are also dropped.
        value.recording
            .takeIf { it?.state == CameraSettingsValueState.accepted }
            ?.let { collector.emit(it) }
    }
}

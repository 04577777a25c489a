/*
 * Turns a flow of full camera settings into a flow of their recording values and drops any
 * settings whose recording is null.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.camerasettings.model.CameraSettings
import io.evsavan.zalravio.camerasettings.model.CameraSettingsBoolValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecordingSettingFlow(
    private val upstream: Flow<CameraSettings>
) : Flow<CameraSettingsBoolValue> {
    /**
     * Each call collects upstream again and wraps the downstream collector in a
     * RecordingSettingFilterCollector.
     */
    override suspend fun collect(collector: FlowCollector<CameraSettingsBoolValue>) {
        upstream.collect(RecordingSettingFilterCollector(collector))
    }
}

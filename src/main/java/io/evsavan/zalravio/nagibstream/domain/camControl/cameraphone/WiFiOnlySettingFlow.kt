/*
 * Narrows a stream of full camera settings to just the wiFiOnly value by routing upstream
 * collection through WiFiOnlySettingFlowCollector, created anew for each collect call.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.camerasettings.model.CameraSettings
import io.evsavan.zalravio.camerasettings.model.CameraSettingsBoolValue

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WiFiOnlySettingFlow(private val flow: Flow<CameraSettings>) : Flow<CameraSettingsBoolValue> {
    override suspend fun collect(collector: FlowCollector<CameraSettingsBoolValue>) {
        flow.collect(WiFiOnlySettingFlowCollector(collector))
    }
}

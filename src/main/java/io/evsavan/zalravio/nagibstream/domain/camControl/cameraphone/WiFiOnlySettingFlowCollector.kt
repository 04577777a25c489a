/*
 * Forwards the wiFiOnly field of each settings snapshot downstream, dropping snapshots where it is
 * null, so collectors receive only non-null values.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.camerasettings.model.CameraSettings
import io.evsavan.zalravio.camerasettings.model.CameraSettingsBoolValue

import kotlinx.coroutines.flow.FlowCollector

class WiFiOnlySettingFlowCollector(
    private val collector: FlowCollector<CameraSettingsBoolValue>,
) : FlowCollector<CameraSettings> {
    override suspend fun emit(value: CameraSettings) {
        value.wiFiOnly?.let { collector.emit(it) }
    }
}

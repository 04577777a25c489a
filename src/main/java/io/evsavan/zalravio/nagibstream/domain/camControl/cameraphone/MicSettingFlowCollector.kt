/*
 * Forwards the mic field of each settings snapshot downstream; a snapshot whose mic is null
 * produces no emission, so downstream never receives null.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.camerasettings.model.CameraSettings
import io.evsavan.zalravio.camerasettings.model.CameraSettingsBoolValue

import kotlinx.coroutines.flow.FlowCollector

class MicSettingFlowCollector(
    private val collector: FlowCollector<CameraSettingsBoolValue>,
) : FlowCollector<CameraSettings> {
    override suspend fun emit(value: CameraSettings) {
        value.mic?.let { collector.emit(it) }
    }
}

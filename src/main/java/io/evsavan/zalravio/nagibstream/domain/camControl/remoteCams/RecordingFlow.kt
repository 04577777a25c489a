/*
 * A flow that turns camera settings into recording values by collecting the source through a
 * RecordingMapCollector, which filters each item before forwarding it downstream.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams

import io.evsavan.zalravio.camerasettings.model.CameraSettings
import io.evsavan.zalravio.camerasettings.model.CameraSettingsBoolValue

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecordingFlow(private val source: Flow<CameraSettings>) : Flow<CameraSettingsBoolValue> {
    /**
     * Each collect call starts a new collection of the source and ends when that source completes
     * or fails.
     */
    override suspend fun collect(collector: FlowCollector<CameraSettingsBoolValue>) {
        source.collect(RecordingMapCollector(collector))
    }
}

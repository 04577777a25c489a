/*
 * Hands every Wi-Fi-only value it receives to
 * cameraphoneController.onCameraWifiOnlySettingChanged; since emit waits on that call, the
 * upstream emitter also waits for it.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.camerasettings.model.CameraSettingsBoolValue

import kotlinx.coroutines.flow.FlowCollector

internal class WiFiOnlySettingCollector(
    private val cameraphoneController: CameraphoneController,
) : FlowCollector<CameraSettingsBoolValue> {
    override suspend fun emit(value: CameraSettingsBoolValue) {
        cameraphoneController.onCameraWifiOnlySettingChanged(value)
    }
}

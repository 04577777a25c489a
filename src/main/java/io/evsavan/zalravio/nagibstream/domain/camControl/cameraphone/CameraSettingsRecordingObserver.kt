/*
 * Feeds the recording values from the settings controller's settings flow into the cameraphone
 * controller, through a filtering flow and a collector.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.camerasettings.controller.CameraSettingsController

class CameraSettingsRecordingObserver(
    private val settingsController: CameraSettingsController,
    private val controller: CameraphoneController
) {
    /**
     * Suspends for as long as the settings flow is being collected.
     */
    suspend fun observe() {
        RecordingSettingFlow(settingsController.settingsFlow)
            .collect(RecordingSettingCollector(controller))
    }
}

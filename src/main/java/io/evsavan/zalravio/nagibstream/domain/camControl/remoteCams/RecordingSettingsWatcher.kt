/*
 * Connects the settings controller's flow to recording handling: RecordingFlow narrows the
 * settings to accepted recording values, and RecordingStateCollector applies them to the camera
 * and to the optional player controller.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams

import io.evsavan.zalravio.camerasettings.controller.RemoteCameraSettingsController
import io.evsavan.zalravio.nagibstream.domain.models.player.NagibPlayerController

internal class RecordingSettingsWatcher(
    private val settingsController: RemoteCameraSettingsController,
    private val camera: RemoteCamera,
    private val nagibController: NagibPlayerController?,
) {

    /**
     * Suspends while the settings flow keeps emitting, and returns only when that flow completes
     * or throws.
     */
    suspend fun watch() {
        val flow = RecordingFlow(settingsController.settingsFlow)
        flow.collect(RecordingStateCollector(camera, nagibController))
    }
}

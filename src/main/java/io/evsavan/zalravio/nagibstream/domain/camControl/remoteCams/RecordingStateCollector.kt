/*
 * Sets the camera's recording state from each accepted recording value and, when recording turns
 * on, may restart the player controller if it has one.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams

import io.evsavan.zalravio.camerasettings.model.CameraSettingsBoolValue
import io.evsavan.zalravio.nagibstream.domain.models.player.NagibPlayerController

import kotlinx.coroutines.flow.FlowCollector

internal class RecordingStateCollector(
    private val camera: RemoteCamera,
    private val nagibController: NagibPlayerController?,
) : FlowCollector<CameraSettingsBoolValue> {

    override suspend fun emit(value: CameraSettingsBoolValue) {
        // true maps to On and false to Off, and each new value overwrites the previous state.
        camera._recordingStateFlow.value = if (value.value) RemoteCamera.RecordingState.On else RemoteCamera.RecordingState.Off

        // Restart the player when recording turns on while the P2P connection is closed
        if (value.value && nagibController?.stateFlow?.value is NagibPlayerController.P2PState.Closed) { nagibController.start() }
    }
}

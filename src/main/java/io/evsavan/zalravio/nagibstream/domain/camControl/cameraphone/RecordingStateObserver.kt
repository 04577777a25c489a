/*
 * Subscribes the controller to its local camera's recording state flow and routes each state
 * through a RecordingStateCollector.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

class RecordingStateObserver(
    private val controller: CameraphoneController,
) {
    suspend fun observe() {
        controller.localCamera
            .recordingStateFlow
            .collect(RecordingStateCollector(controller))
    }
}

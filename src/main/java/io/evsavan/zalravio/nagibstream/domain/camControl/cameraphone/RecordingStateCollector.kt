/*
 * Passes each recording state from the local camera on to the controller's recording-state
 * handler.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.nagibstream.domain.interactor.RecordingState
import kotlinx.coroutines.flow.FlowCollector

class RecordingStateCollector(
    private val controller: CameraphoneController,
) : FlowCollector<RecordingState> {

    /**
     * Suspends until the controller's handler returns, so the next state waits for it.
     */
    override suspend fun emit(value: RecordingState) =
        controller.onLocalCameraRecordingStateChanged(value)
}

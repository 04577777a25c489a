/*
 * Turns each emitted recording state into starting or stopping motion-for-push detection on the
 * interactor's processing object.
 */
package io.evsavan.zalravio.nagibstream.domain.interactor

import kotlinx.coroutines.flow.FlowCollector

class RecordingStateCollector(
    private val interactor: NagibStreamInteractor
): FlowCollector<RecordingState> {
    override suspend fun emit(state: RecordingState) {
        // Detection stays on only for Started and Paused; every other state stops it.
        if (state != RecordingState.Started && state != RecordingState.Paused) {
            interactor.nagibProcessing.stopMotionForPushDetection()
        } else {
            interactor.nagibProcessing.startMotionForPushDetection(
                10,
                480,
                interactor.motionForPushListener
            )
        }
    }

}

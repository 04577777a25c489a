/*
 * Lets motion events through only when they alternate. A start or an end returns false the first
 * time and true on repeats until the opposite event arrives. Two flags track which event came
 * last.
 */
package io.evsavan.videos.presentation.features.cameraphone.detectors.motion.pipeline.handlers.common

import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.pipeline.handlers.DetectorPipelineHandler

class OnceTimeDetectorPipelineHandler : DetectorPipelineHandler {

    /**
     * Both flags start false, so the very first event of either kind returns false.
     */
    private var isOnMovementStartedCalled: Boolean = false
    private var isOnMovementEndedCalled: Boolean = false

    override fun handleMotionStarted(): Boolean {
        return when {
            isOnMovementStartedCalled -> true
            else -> {
                isOnMovementStartedCalled = true
                isOnMovementEndedCalled = false

                false
            }
        }
    }

    override fun handleMotionEnded(): Boolean {
        return when {
            isOnMovementEndedCalled -> true
            else -> {
                isOnMovementEndedCalled = true
                isOnMovementStartedCalled = false

                false
            }
        }
    }
}

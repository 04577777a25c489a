/*
 * Filters out short motions. A start records the current time from getCurrentTimeMSecs and never
 * blocks. An end reports true only when it arrives less than delayInMs after that recorded start.
 */
package io.evsavan.videos.presentation.features.cameraphone.detectors.motion.pipeline.handlers.common

import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.decorators.TimeProvider
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.pipeline.handlers.DetectorPipelineHandler

class DebounceDetectorPipelineHandler(
    private val timeProvider: TimeProvider,
    private val delayInMs: Long,
) : DetectorPipelineHandler {

    private var movementStartedTimeSecs: Long = 0

    override fun handleMotionStarted(): Boolean {
        movementStartedTimeSecs = timeProvider.getCurrentTimeMSecs()
        return false
    }

    override fun handleMotionEnded(): Boolean {
        val now = timeProvider.getCurrentTimeMSecs()
        // For example, a start at 1000 and an end at 1300 with a delay of 500 gives 300 < 500, so
        // true. An end with no earlier start measures from 0.
        return (now - movementStartedTimeSecs) < delayInMs
    }
}

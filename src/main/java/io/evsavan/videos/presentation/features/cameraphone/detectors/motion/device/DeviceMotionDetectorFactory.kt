/*
 * Builds an accelerometer-based DeviceMotionDetector and wires it to a detection pipeline. The
 * pipeline gets a debounce handler first, given a wall-clock time provider and the delay
 * threshold, and a once-time handler second. It forwards results to the supplied listener. The
 * detector is returned disabled, so enable must be called before readings produce any pipeline
 * calls.
 */
package io.evsavan.videos.presentation.features.cameraphone.detectors.motion.device

import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.DeviceMotionDetector
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.MotionEventListener
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.decorators.TimeProvider
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.decorators.TimeProviderImpl
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.pipeline.DetectorPipelineImpl
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.pipeline.handlers.common.DebounceDetectorPipelineHandler
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.pipeline.handlers.common.OnceTimeDetectorPipelineHandler

object DeviceMotionDetectorFactory {

    /**
     * A change in the absolute value of one axis must exceed this value to count as movement.
     */
    private const val DEVICE_MOVEMENT_THRESHOLD: Float = .3f


    fun create(
        detectionEventListener: MotionEventListener,
        detectionDelayThreshold: Long = 500L
    ): DeviceMotionDetector {
        val timeProvider: TimeProvider = TimeProviderImpl()
        val detector: DeviceMotionDetector =
            DeviceMotionDetectorImpl(DEVICE_MOVEMENT_THRESHOLD)
        val pipeline = DetectorPipelineImpl()
        pipeline.add(DebounceDetectorPipelineHandler(timeProvider, detectionDelayThreshold))
        pipeline.add(OnceTimeDetectorPipelineHandler())
        pipeline.setListener(detectionEventListener)
        detector.setPipeline(pipeline)
        return detector
    }

}

/*
 * Builds a frame-based FrameMotionDetector with a detection pipeline. The pipeline has a debounce
 * handler first, using wall-clock time and the given delay, and a once-time handler second. It
 * forwards results to the supplied listener. The detector reports motion when a changed region
 * spans at least a tenth of the frame's width or height. It stays inactive until enable is called.
 */
package io.evsavan.videos.presentation.features.cameraphone.detectors.motion.frame

import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.MotionEventListener
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.decorators.TimeProvider
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.decorators.TimeProviderImpl
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.pipeline.DetectorPipelineImpl
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.pipeline.handlers.common.DebounceDetectorPipelineHandler
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.pipeline.handlers.common.OnceTimeDetectorPipelineHandler

object FrameMotionDetectorFactory {

    /**
     * With the 320x240 working size used by the detector, 0.1 means a region must be at least 32
     * pixels wide or at least 24 pixels tall.
     */
    private const val FRAME_WIDTH_TO_DETECT_MOVEMENT_IN_PERCENTS = 0.1
    private const val FRAME_HEIGHT_TO_DETECT_MOVEMENT_IN_PERCENTS = 0.1

    private const val COUNT_OF_COMPARING_TO_START_MOVEMENT: Int = 2
    private const val COUNT_OF_COMPARING_TO_END_MOVEMENT: Int = 20

    fun create(
        detectionEventListener: MotionEventListener,
        detectionDelayThreshold: Long = 500L
    ): FrameMotionDetector {
        val timeProvider: TimeProvider = TimeProviderImpl()
        val detector: FrameMotionDetector =
            FrameMotionDetectorImpl(FRAME_WIDTH_TO_DETECT_MOVEMENT_IN_PERCENTS, FRAME_HEIGHT_TO_DETECT_MOVEMENT_IN_PERCENTS)
        val pipeline = DetectorPipelineImpl()
        pipeline.add(DebounceDetectorPipelineHandler(timeProvider, detectionDelayThreshold))
        pipeline.add(OnceTimeDetectorPipelineHandler())
        pipeline.setListener(detectionEventListener)
        detector.setPipeline(pipeline)
        return detector
    }
}

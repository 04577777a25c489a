/*
 * Common detector controls. MotionDetectionComponent calls enable in start and disable in stop.
 */
package io.evsavan.videos.presentation.features.cameraphone.detectors.motion

import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.pipeline.DetectorPipeline

interface MotionDetector {
    fun setPipeline(pipeline: DetectorPipeline)
    fun enable()
    fun disable()
}

/*
 * The entry point for a motion detector's start and end events, which an implementation may filter
 * before they reach its listener.
 */
package io.evsavan.videos.presentation.features.cameraphone.detectors.motion.pipeline

/**
 * Takes a detector's raw start/end events and passes on those its handlers let through.
 */
interface DetectorPipeline {
    fun handleMotionStarted()

    fun handleMotionEnded()
}

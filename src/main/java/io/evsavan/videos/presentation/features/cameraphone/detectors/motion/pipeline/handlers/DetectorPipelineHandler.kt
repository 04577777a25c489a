/*
 * Contract for motion pipeline steps, each reacting to motion start and end with a Boolean.
 */
package io.evsavan.videos.presentation.features.cameraphone.detectors.motion.pipeline.handlers

interface DetectorPipelineHandler {
    fun handleMotionStarted(): Boolean

    fun handleMotionEnded(): Boolean
}

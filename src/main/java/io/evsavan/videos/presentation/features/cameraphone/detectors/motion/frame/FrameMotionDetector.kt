/*
 * A MotionDetector that additionally accepts OpenGLFrame images to analyse for movement.
 */
package io.evsavan.videos.presentation.features.cameraphone.detectors.motion.frame

import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.MotionDetector
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.frame.fetcher.OpenGLFrame

interface FrameMotionDetector : MotionDetector {
    fun detect(openGlFrame: OpenGLFrame)
}

/*
 * Start and end callbacks that a detector raises around a period of motion.
 */
package io.evsavan.videos.presentation.features.cameraphone.detectors.motion

interface MotionEventListener {
    fun onMotionStarted()
    fun onMotionEnded()
}

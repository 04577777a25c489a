/*
 * Detector result; Unknown holds until the first processed frame replaces it.
 */
package io.evsavan.cameraphone.domain.motionDetector

sealed interface MotionState {
    data object Unknown: MotionState
    data object HasMotion: MotionState
    data object NoMotion: MotionState
}

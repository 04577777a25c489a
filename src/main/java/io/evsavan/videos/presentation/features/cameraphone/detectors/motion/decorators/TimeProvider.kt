/*
 * A one-method clock that returns the current time in milliseconds, and it can be written as a
 * lambda.
 */
package io.evsavan.videos.presentation.features.cameraphone.detectors.motion.decorators

fun interface TimeProvider {
    fun getCurrentTimeMSecs(): Long
}

/*
 * A wall-clock TimeProvider that reads System.currentTimeMillis on every call.
 */
package io.evsavan.videos.presentation.features.cameraphone.detectors.motion.decorators

class TimeProviderImpl: TimeProvider {
    override fun getCurrentTimeMSecs(): Long {
        return System.currentTimeMillis()
    }
}

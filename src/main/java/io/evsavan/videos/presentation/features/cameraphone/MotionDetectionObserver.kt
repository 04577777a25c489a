/*
 * Feeds the service's motion detection states into a MotionStatusCollector bound to the fragment,
 * suspending until that flow ends.
 */
package io.evsavan.videos.presentation.features.cameraphone

import io.evsavan.videos.presentation.features.cameraphone.service.CameraStreamingService

import kotlinx.coroutines.flow.collect

class MotionDetectionObserver(
    private val fragment: Camera2VideoFragment,
    private val service: CameraStreamingService,
) {
    suspend operator fun invoke() {
        // If no flow is returned, invoke returns at once.
        service.motionDetectionState()
            ?.collect(MotionStatusCollector(fragment))
    }
}

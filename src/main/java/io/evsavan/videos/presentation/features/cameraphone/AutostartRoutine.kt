/*
 * Waits half a second, then asks the streaming service to start the stream.
 */
package io.evsavan.videos.presentation.features.cameraphone

import io.evsavan.videos.presentation.features.cameraphone.service.CameraStreamingService

import kotlinx.coroutines.delay

class AutostartRoutine(
    private val service: CameraStreamingService,
) {
    suspend operator fun invoke() {
        // The pause is 500 milliseconds and runs before the start request.
        delay(500)
        service.postStreamStart()
    }
}

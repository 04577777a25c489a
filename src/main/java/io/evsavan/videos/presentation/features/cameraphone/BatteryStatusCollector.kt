/*
 * Feeds each battery status from the streaming service to the fragment for as long as the caller
 * keeps collecting.
 */
package io.evsavan.videos.presentation.features.cameraphone

import io.evsavan.videos.presentation.features.cameraphone.service.CameraStreamingService

import kotlinx.coroutines.flow.collect

internal class BatteryStatusCollector(
    private val fragment: Camera2VideoFragment,
    private val service: CameraStreamingService
) {
    suspend fun collect() {
        // A null flow makes collect return at once.
        service.batteryStatusFlow()?.collect { info ->
            fragment.processBatteryState(info)
        }
    }
}

/*
 * Relays each non-null notification from the service's notification flow to its current UI
 * listener.
 */
package io.evsavan.videos.presentation.features.cameraphone.service

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull

private class StreamNotificationObserver(
    private val cameraService: CameraStreamingService
) {
    suspend operator fun invoke() {
        // The listener is read for each notification, so one attached later gets subsequent
        // notifications, and nothing is delivered while it is null.
        cameraService.streamNotificationStateFlow.filterNotNull().collect { notification ->
            cameraService.cameraphoneUiListener?.onNotificationReceived(notification)
        }
    }
}

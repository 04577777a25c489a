/*
 * Forwards the type of every connection event into the service's network restriction checker,
 * suspending while the flow keeps emitting.
 */
package io.evsavan.videos.presentation.features.cameraphone.service

import kotlinx.coroutines.flow.collect

internal suspend fun CameraStreamingService.collectConnectionStatus() {
    connectionStatusService.connectionEventFlow()
        .collect { status ->
            networkRestrictionChecker.updateConnectionStatus(status.type)
        }
}

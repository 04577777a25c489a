/*
 * Forwards every emitted local settings value to a suspending callback, in order.
 */
package io.evsavan.videos.presentation.features.cameraphone.service

import io.evsavan.videos.presentation.features.cameraphone.state.settings.CameraphoneLocalSettings

import kotlinx.coroutines.flow.collect

private class CameraphoneSettingsObserver(
    private val cameraService: CameraStreamingService,
    private val onSettingsChanged: suspend (CameraphoneLocalSettings) -> Unit
) {
    suspend operator fun invoke() {
        // collect suspends until the flow ends or the caller is cancelled, and each value waits
        // for the callback to finish.
        cameraService.cameraphoneLocalSettingsState.observe().collect { settings ->
            onSettingsChanged(settings)
        }
    }
}

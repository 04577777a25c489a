/*
 * Passes each emitted CameraphoneLocalSettings value on to the service's local settings component,
 * dropping it while that component is null.
 */
package io.evsavan.videos.presentation.features.cameraphone.service

import io.evsavan.videos.presentation.features.cameraphone.state.settings.CameraphoneLocalSettings

import kotlinx.coroutines.flow.FlowCollector

internal class LocalSettingsStateNotifier(private val service: CameraStreamingService) :
    FlowCollector<CameraphoneLocalSettings> {
    override suspend fun emit(value: CameraphoneLocalSettings) {
        service.localSettingsComponent?.notifyCameraphoneLocalStateChanged(value)
    }
}

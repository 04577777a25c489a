/*
 * Logs a SettingsChangedEvent built from remote camera-phone settings, tagged with the camera id
 * held in the shared cameraId field.
 */
package io.evsavan.videos.presentation.utils.analytics

import io.evsavan.videos.data.api.settings.model.CameraphoneRemoteSettings
import io.evsavan.videos.presentation.utils.analytics.events.camerapage.settings.SettingsChangedEvent

object ChangeSettingsEventSender {

    var cameraId: String? = null

    fun sendChanges(
        cameraphoneRemoteSettings: CameraphoneRemoteSettings,
        referer: SettingsChangedEvent.Referer
    ) {
        // If cameraId was not set beforehand, the change is silently not logged.
        val currentCameraId = cameraId ?: return

        // The microphone is reported as enabled when mute is false.
        val microphone = !cameraphoneRemoteSettings.mute.value
        val torch = cameraphoneRemoteSettings.torch.value
        val motion = cameraphoneRemoteSettings.motion?.value
        val wiFiOnly = cameraphoneRemoteSettings.wiFiOnly.value

        val event = SettingsChangedEvent(
            referer, microphone, torch, motion, wiFiOnly, currentCameraId
        )
        ZalravioAnalytics.getInstance().logEvent(event)
    }
}

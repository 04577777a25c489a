/*
 * Mirrors every emitted local settings value onto the fragment's status icons and quality display
 * until collection stops.
 */
package io.evsavan.videos.presentation.features.cameraphone

import io.evsavan.videos.presentation.features.cameraphone.state.settings.models.CameraphoneQuality
import io.evsavan.videos.presentation.ui.ViewUtils

import kotlinx.coroutines.flow.collect

internal class SettingsUiCollector(
    private val fragment: Camera2VideoFragment
) {
    suspend fun collect() {
        // The sound icon is inverted: it shows when audio recording is off, while the torch and
        // Wi-Fi icons show when their flags are on.
        fragment.cameraphoneLocalSettingsState.observe().collect { settings ->
            ViewUtils.showView(fragment.binding.soundStatus, !settings.audioRecording)
            ViewUtils.showView(fragment.binding.flashlightStatus, settings.torch)
            ViewUtils.showView(fragment.binding.wifiStatus, settings.wifiOnly)

            // Any quality other than HD passes false.
            fragment.setQualityUi(settings.quality is CameraphoneQuality.HD)
        }
    }
}

/*
 * A quality setting holding its state, the chosen quality and the list of offered qualities. Built
 * without arguments, it is unsupported, set to SD, and offers only SD.
 */
package io.evsavan.videos.data.api.settings.model

import io.evsavan.videos.presentation.features.cameraphone.state.settings.models.CameraphoneQuality

data class CameraSettingsQualityValue(
    var state: CameraSettingsValueState = CameraSettingsValueState.unsupported,
    var value: CameraSettingsQuality = CameraSettingsQuality.sd,
    var supported: MutableList<CameraSettingsQuality> = mutableListOf(CameraSettingsQuality.sd)
) {

    companion object {
        /**
         * For example, isPremium true with HD gives an accepted hd value offering sd and hd. Any
         * CameraphoneQuality other than SD maps to hd.
         */
        fun createDefault(
            isPremium: Boolean,
            cameraphoneQuality: CameraphoneQuality
        ): CameraSettingsQualityValue {
            return CameraSettingsQualityValue(
                state = if (isPremium) CameraSettingsValueState.accepted else CameraSettingsValueState.unsupported,
                value = if (cameraphoneQuality == CameraphoneQuality.SD) CameraSettingsQuality.sd else CameraSettingsQuality.hd,
                supported = mutableListOf(CameraSettingsQuality.sd, CameraSettingsQuality.hd)
            )
        }
    }
}

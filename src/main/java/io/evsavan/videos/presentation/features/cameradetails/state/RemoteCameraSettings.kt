/*
 * Holds one immutable snapshot of a remote camera's settings, with factories that build it from
 * the individual flags.
 */
package io.evsavan.videos.presentation.features.cameradetails.state

import io.evsavan.videos.presentation.features.cameraphone.state.settings.models.CameraphoneQuality

data class RemoteCameraSettings(
    val quality: CameraphoneQuality,
    val wifiOnly: Boolean,
    val audioRecording: Boolean,
    val torch: Boolean,
    val premium: Boolean = false,
    val motion: Boolean
) {
    companion object {
        /**
         * Returns SD quality with audio recording on and every other flag off.
         */
        fun createDefault(): RemoteCameraSettings {
            return create(
                quality = CameraphoneQuality.SD,
                wifiOnly = false,
                audioRecording = true,
                torch = false,
                motion = false
            )
        }

        fun create(
            quality: CameraphoneQuality,
            wifiOnly: Boolean,
            audioRecording: Boolean,
            torch: Boolean,
            motion: Boolean
        ): RemoteCameraSettings = RemoteCameraSettings(
            quality = quality,
            wifiOnly = wifiOnly,
            audioRecording = audioRecording,
            torch = torch,
            motion = motion
        )
    }
}

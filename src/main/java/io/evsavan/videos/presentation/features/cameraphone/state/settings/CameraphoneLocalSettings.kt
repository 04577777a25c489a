/*
 * Holds an immutable snapshot of the camera phone's local settings and builds it through companion
 * functions. createDefault delegates to create, and create never passes premium, so every value
 * built through the companion has premium false. Only the constructor or copy can set premium.
 */
package io.evsavan.videos.presentation.features.cameraphone.state.settings

import io.evsavan.videos.presentation.features.cameraphone.state.settings.models.CameraphoneQuality

data class CameraphoneLocalSettings(
    val quality: CameraphoneQuality,
    val wifiOnly: Boolean,
    val audioRecording: Boolean,
    val torch: Boolean,
    val motionDetection: Boolean = false,
    val premium: Boolean = false,
) {
    companion object {
        fun createDefault(): CameraphoneLocalSettings = create(
            quality = CameraphoneQuality.SD,
            wifiOnly = false,
            audioRecording = true,
            torch = false,
            motionDetection = false
        )

        /**
         * Unlike the constructor, this needs every setting except premium, so callers must pass
         * motionDetection explicitly.
         */
        fun create(
            quality: CameraphoneQuality,
            wifiOnly: Boolean,
            audioRecording: Boolean,
            torch: Boolean,
            motionDetection: Boolean,
        ): CameraphoneLocalSettings {
            return CameraphoneLocalSettings(
                quality = quality,
                wifiOnly = wifiOnly,
                audioRecording = audioRecording,
                torch = torch,
                motionDetection = motionDetection
            )
        }
    }
}

/*
 * Models a camera's remote settings for JSON via Jackson: each on/off setting is wrapped in a
 * CameraSettingsBoolValue with a state, and quality has its own value type. Unknown JSON
 * properties are ignored when reading, and null fields are left out when writing, so a null motion
 * is omitted.
 */
package io.evsavan.videos.data.api.settings.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class CameraphoneRemoteSettings(
    var recording: CameraSettingsBoolValue,
    var torch: CameraSettingsBoolValue,
    var mute: CameraSettingsBoolValue,
    var wiFiOnly: CameraSettingsBoolValue,
    var motion: CameraSettingsBoolValue? = null,
    var quality: CameraSettingsQualityValue
) {

    companion object {

        fun createDefault(
            recording: Boolean,
            torch: Boolean,
            mute: Boolean,
            wifiOnly: Boolean,
            motion: Boolean,
            quality: CameraSettingsQualityValue
        ): CameraphoneRemoteSettings {
            // Every flag, including the optional motion, is marked accepted; quality is passed
            // through as given.
            return CameraphoneRemoteSettings(
                recording = CameraSettingsBoolValue(state = CameraSettingsValueState.accepted, value = recording),
                torch = CameraSettingsBoolValue(state = CameraSettingsValueState.accepted, value = torch),
                mute = CameraSettingsBoolValue(state = CameraSettingsValueState.accepted, value = mute),
                wiFiOnly = CameraSettingsBoolValue(state = CameraSettingsValueState.accepted, value = wifiOnly),
                motion = CameraSettingsBoolValue(state = CameraSettingsValueState.accepted, value = motion),
                quality = quality
            )
        }
    }
}

/*
 * Holds remote camera settings in which every field is optional and defaults to null when absent.
 * Jackson skips unknown JSON fields on read, and NON_NULL leaves null fields out on write, so a
 * partial object serializes only the settings that are set.
 */
package io.evsavan.zalravio.camerasettings.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class CameraphoneRemoteSettings(
    val recording: CameraSettingsBoolValue? = null,
    val torch: CameraSettingsBoolValue? = null,
    val mic: CameraSettingsBoolValue? = null,
    val wiFiOnly: CameraSettingsBoolValue? = null,
    val motion: CameraSettingsBoolValue? = null,
    val quality: CameraSettingsQualityValue? = null,
    val lens: CameraSettingsLensValue? = null,
    val motionSensitivity: CameraSettingsMotionSensitivityValue? = null,
    val motionArea: CameraSettingsMotionAreaValue? = null,
    val archive: CameraSettingsArchiveRecordingValue? = null
)

/*
 * Groups the camera settings that are serialized to and from JSON, each pairing a value with its
 * state.
 */
package io.evsavan.zalravio.camerasettings.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

/**
 * Unknown JSON fields are skipped when reading, and null settings are left out when writing, so
 * only the non-null settings appear in the output.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class CameraSettings(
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

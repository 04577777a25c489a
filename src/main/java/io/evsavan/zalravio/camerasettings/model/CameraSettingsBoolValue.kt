package io.evsavan.zalravio.camerasettings.model

/**
 * Holds one on/off setting together with its CameraSettingsValueState.
 */
data class CameraSettingsBoolValue(
    val state: CameraSettingsValueState,
    val value: Boolean
)

package io.evsavan.zalravio.camerasettings.model

/**
 * Pairs a sensitivity with the acceptance state of that setting.
 */
data class CameraSettingsMotionSensitivityValue(
    val state: CameraSettingsValueState,
    val value: CameraSettingsMotionSensitivity
)

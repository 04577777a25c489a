/*
 * Pairs a CameraSettingsMotionSensitivity level with its CameraSettingsValueState; neither field
 * has a default.
 */
package io.evsavan.zalravio.camerasettings.model

import io.evsavan.videos.data.api.settings.model.CameraSettingsValueState

data class CameraSettingsMotionSensitivityValue(
    val state: CameraSettingsValueState,
    val value: CameraSettingsMotionSensitivity
)

/*
 * Holds a motion area as nested float lists with its CameraSettingsValueState.
 */
package io.evsavan.zalravio.camerasettings.model

import io.evsavan.videos.data.api.settings.model.CameraSettingsValueState

data class CameraSettingsMotionAreaValue(
    val state: CameraSettingsValueState,
    val value: List<List<Float>>
)

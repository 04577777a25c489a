/*
 * Pairs an on/off setting value with its state.
 */
package io.evsavan.zalravio.camerasettings.model

import io.evsavan.videos.data.api.settings.model.CameraSettingsValueState

data class CameraSettingsBoolValue(
    val state: CameraSettingsValueState,
    val value: Boolean
)

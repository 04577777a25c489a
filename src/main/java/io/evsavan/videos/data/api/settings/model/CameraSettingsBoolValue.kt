/*
 * A Boolean setting paired with its state, defaulting to unsupported and false.
 */
package io.evsavan.videos.data.api.settings.model

data class CameraSettingsBoolValue(
    var state: CameraSettingsValueState = CameraSettingsValueState.unsupported,
    var value: Boolean = false
)

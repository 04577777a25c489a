/*
 * Pairs a CameraSettingsQuality with its CameraSettingsValueState; with no arguments, the state is
 * accepted and the quality is sd.
 */
package io.evsavan.zalravio.camerasettings.model

import io.evsavan.videos.data.api.settings.model.CameraSettingsValueState

data class CameraSettingsQualityValue(
    val state: CameraSettingsValueState = CameraSettingsValueState.accepted,
    val value: CameraSettingsQuality = CameraSettingsQuality.sd
)

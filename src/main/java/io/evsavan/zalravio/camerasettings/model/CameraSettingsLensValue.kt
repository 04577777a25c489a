/*
 * Pairs the selected lens and its state with a list of supported lenses.
 */
package io.evsavan.zalravio.camerasettings.model

import io.evsavan.videos.data.api.settings.model.CameraSettingsValueState

data class CameraSettingsLensValue(
    val state: CameraSettingsValueState,
    val value: CameraSettingsLens,
    val supported: List<CameraSettingsLens>
)

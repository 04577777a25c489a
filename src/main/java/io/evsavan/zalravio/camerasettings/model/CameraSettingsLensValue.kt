package io.evsavan.zalravio.camerasettings.model

/**
 * Pairs the selected lens with the list of lenses the camera offers.
 */
data class CameraSettingsLensValue(
    val state: CameraSettingsValueState,
    val value: CameraSettingsLens,
    val supported: List<CameraSettingsLens>
)

/*
 * Exposes the supported features and the current settings as a state flow; settings change by
 * mapping the old value to a new one.
 */
package io.evsavan.cameraphone.domain.repository

import io.evsavan.cameraphone.domain.models.CameraSettings
import io.evsavan.cameraphone.domain.models.FeaturesDto

import kotlinx.coroutines.flow.StateFlow

interface SettingsRepository {
    val supportedFeatures: FeaturesDto
    val currentSettingsFlow: StateFlow<CameraSettings>

    fun updateCurrentSettings(block: (CameraSettings) -> CameraSettings)
}

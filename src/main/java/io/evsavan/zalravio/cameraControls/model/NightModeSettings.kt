/*
 * Carries a night mode as a raw string, null by default, as UpdatableSettings.
 */
package io.evsavan.zalravio.cameraControls.model

data class NightModeSettings(
    val mode: String? = null
) : UpdatableSettings

/*
 * Carries a nullable timezone string as a kind of UpdatableSettings.
 */
package io.evsavan.zalravio.cameraControls.model

data class TimezoneSettings(
    val value: String? = null,
) : UpdatableSettings

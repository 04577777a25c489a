package io.evsavan.zalravio.cameraControls.model

/**
 * A null value is allowed and is not checked here.
 */
internal data class TimezoneSettings(
    val value: String? = null,
) : UpdatableSettings

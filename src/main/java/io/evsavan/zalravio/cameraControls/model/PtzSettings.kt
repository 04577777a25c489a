/*
 * Carries one optional PTZ speed value as an UpdatableSettings, defaulting to null.
 */
package io.evsavan.zalravio.cameraControls.model

data class PtzSettings(
    val speed: Int? = null
) : UpdatableSettings

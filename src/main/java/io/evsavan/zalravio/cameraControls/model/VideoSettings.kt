/*
 * Wraps a quality string, defaulting to null, as an UpdatableSettings value.
 */
package io.evsavan.zalravio.cameraControls.model

data class VideoSettings(
    val quality: String? = null
): UpdatableSettings

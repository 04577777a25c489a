/*
 * Holds an optional chosen VideoQuality, where null means none is set.
 */
package io.evsavan.cameraphone.domain.models

data class VideoSettings(
    val quality: VideoQuality? = null,
)

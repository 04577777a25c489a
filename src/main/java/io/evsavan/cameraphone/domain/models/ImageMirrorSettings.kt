/*
 * Horizontal and vertical mirroring flags, each nullable so either may be left unset.
 */
package io.evsavan.cameraphone.domain.models

data class ImageMirrorSettings(
    val horizontal: Boolean? = null,
    val vertical: Boolean? = null
)

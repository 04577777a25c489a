/*
 * A single nullable flag for rotation enablement, null when not supplied.
 */
package io.evsavan.cameraphone.domain.models

data class ImageRotationSettings(
    val enable: Boolean? = null
)

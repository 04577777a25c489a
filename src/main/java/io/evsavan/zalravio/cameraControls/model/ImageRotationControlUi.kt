/*
 * UI model holding an optional verified flag for image rotation.
 */
package io.evsavan.zalravio.cameraControls.model

data class ImageRotationControlUi(
    val enable: VerifiedValue<Boolean>? = null
)

/*
 * Optional horizontal and vertical mirror flags as updatable settings, null by default.
 */
package io.evsavan.zalravio.cameraControls.model

data class ImageMirrorSettings(
    val horizontal: Boolean? = null,
    val vertical: Boolean? = null
) : UpdatableSettings

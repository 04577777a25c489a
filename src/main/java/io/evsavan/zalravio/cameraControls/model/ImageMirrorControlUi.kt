/*
 * Holds the image mirror toggles for display; direction has no default value, so every caller must
 * pass it.
 */
package io.evsavan.zalravio.cameraControls.model

import io.evsavan.zalravio.cameraControls.domain.model.Direction

data class ImageMirrorControlUi(
    val vertical: VerifiedValue<Boolean>? = null,
    val horizontal: VerifiedValue<Boolean>? = null,
    val direction: Direction?,
)

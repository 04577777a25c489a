/*
 * Holds a grid of boolean cells as nested immutable lists wrapped in VerifiedValue, alongside an
 * optional width and height.
 */
package io.evsavan.zalravio.cameraControls.model

import kotlinx.collections.immutable.ImmutableList

data class MatrixControlUi(
    val matrix: VerifiedValue<ImmutableList<ImmutableList<Boolean>>>? = null,
    val width: Int? = null,
    val height: Int? = null,
)

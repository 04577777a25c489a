/*
 * Carries optional matrix height and width values, both null by default.
 */
package io.evsavan.zalravio.cameraControls.model

data class MatrixOptionsFeature(
    val height: Int? = null,
    val width: Int? = null
)

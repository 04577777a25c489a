/*
 * Internal UI state that pairs optional line settings with an optional integer width and height.
 */
package io.evsavan.zalravio.cameraControls.model

internal data class SingleLineControlUi(
    val line: LineSettings? = null,
    val width: Int? = null,
    val height: Int? = null,
)

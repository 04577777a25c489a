/*
 * Holds whether a preview is shown, its untyped data, and whether it is live or archive.
 */
package io.evsavan.zalravio.monitor.presentation.model

data class PlayerPreviewState(
    val show: Boolean = false,
    val data: Any? = null,
    val type: PreviewType = PreviewType.LIVE
)

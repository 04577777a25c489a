/*
 * Holds preview visibility, an untyped payload and the preview kind.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

data class PlayerPreviewState(
    val show: Boolean = false,
    val data: Any? = null,
    val type: PreviewType = PreviewType.LIVE
)

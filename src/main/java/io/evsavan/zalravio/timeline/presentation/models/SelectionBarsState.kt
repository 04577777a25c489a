/*
 * Holds four bar-end x positions, each defaulting to -1000, and whether the top bar is active.
 */
package io.evsavan.zalravio.timeline.presentation.models

data class SelectionBarsState(
    val isTopActive: Boolean = false,
    val topLeftX: Int = -1000,
    val topRightX: Int = -1000,
    val bottomLeftX: Int = -1000,
    val bottomRightX: Int = -1000
)

/*
 * Holds whether the top bars are active and the x positions of four bar ends, each defaulting to
 * -1000.
 */
package io.evsavan.zalravio.timeline.presentation.view

data class SelectionBarsState(
    val isTopActive: Boolean = false,
    val topLeftX: Int = -1000,
    val topRightX: Int = -1000,
    val bottomLeftX: Int = -1000,
    val bottomRightX: Int = -1000,
)

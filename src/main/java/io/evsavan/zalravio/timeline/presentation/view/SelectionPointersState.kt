/*
 * Holds the left and right pointer x positions and their time labels, plus flags for which arrows
 * and top pointers show.
 */
package io.evsavan.zalravio.timeline.presentation.view

data class SelectionPointersState(
    val leftX: Int = -1000,
    val rightX: Int = -1000,
    val leftTime: String = "",
    val rightTime: String = "",
    val showLeftArrow: Boolean = false,
    val showRightArrow: Boolean = false,
    val showLeftTopPointer: Boolean = false,
    val showRightTopPointer: Boolean = false,
)

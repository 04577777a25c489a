/*
 * Holds left and right pointer positions with their time labels and visibility flags; positions
 * default to -1000, labels to empty strings and flags to false.
 */
package io.evsavan.zalravio.timeline.presentation.models

data class SelectionPointersState(
    val leftX: Int = -1000,
    val rightX: Int = -1000,
    val leftTime: String = "",
    val rightTime: String = "",
    val showLeftArrow: Boolean = false,
    val showRightArrow: Boolean = false,
    val showLeftTopPointer: Boolean = false,
    val showRightTopPointer: Boolean = false
)

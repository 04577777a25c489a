/*
 * Holds padding for each edge, with shorthand constructors for uniform or per-axis padding.
 */
package io.zalravio.kmpsharedpresentation.library.types

data class SharedEdgePadding(
    val top: Float,
    val right: Float,
    val bottom: Float,
    val left: Float,
) {
    constructor(all: Float) : this(all, all, all, all)
    /**
     * For example, (horizontal = 8f, vertical = 4f) gives top 4, right 8, bottom 4 and left 8.
     */
    constructor(horizontal: Float, vertical: Float) : this(vertical, horizontal, vertical, horizontal)

    val isZero: Boolean get() = top == 0f && right == 0f && bottom == 0f && left == 0f
}

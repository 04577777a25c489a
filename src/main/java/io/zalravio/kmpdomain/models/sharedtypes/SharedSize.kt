/*
 * Width and height pair held as floats, compared by value.
 */
package io.zalravio.kmpdomain.models.sharedtypes

data class SharedSize(val width: Float, val height: Float) {
    /**
     * Builds a square, so SharedSize(4f) gives width 4 and height 4.
     */
    constructor(equalSide: Float) : this(equalSide, equalSide)
}

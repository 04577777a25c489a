/*
 * Four gradient directions: two straight axes and two diagonals starting from a left corner.
 */
package io.zalravio.kmpdomain.models.sharedtypes

enum class SharedGradientDirection { VERTICAL, HORIZONTAL, DIAGONAL_TOP_LEFT, DIAGONAL_BOTTOM_LEFT }

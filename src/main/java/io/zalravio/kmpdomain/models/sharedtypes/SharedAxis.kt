/*
 * Orientation choice between the horizontal and the vertical axis.
 */
package io.zalravio.kmpdomain.models.sharedtypes

enum class SharedAxis { HORIZONTAL, VERTICAL }

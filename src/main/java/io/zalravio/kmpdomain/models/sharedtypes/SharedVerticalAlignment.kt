/*
 * Three vertical placements to choose from: top, center or bottom.
 */
package io.zalravio.kmpdomain.models.sharedtypes

enum class SharedVerticalAlignment { TOP, CENTER, BOTTOM }

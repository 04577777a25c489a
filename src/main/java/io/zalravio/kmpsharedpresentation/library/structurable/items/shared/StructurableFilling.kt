/*
 * Models how a structurable item is filled: either one solid color or a list of colors forming a
 * gradient along a direction, both compared by value.
 */
package io.zalravio.kmpsharedpresentation.library.structurable.items.shared

import dev.icerock.moko.resources.ColorResource
import io.zalravio.kmpdomain.models.sharedtypes.SharedGradientDirection

sealed class StructurableFilling {
    data class Solid(val color: ColorResource) : StructurableFilling()

    data class Gradient(
        val colors: List<ColorResource>,
        val direction: SharedGradientDirection = SharedGradientDirection.VERTICAL,
    ) : StructurableFilling()
}

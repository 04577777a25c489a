/*
 * Separator styles for a section: Full, None, or Separator with leading and trailing padding,
 * where trailing padding defaults to zero.
 */
package io.zalravio.kmpsharedpresentation.library.types

sealed class StructurableSeparator {
    object Full : StructurableSeparator()
    data class Separator(
        val leadingPadding: Float,
        val trailingPadding: Float = 0f,
    ) : StructurableSeparator()
    object None : StructurableSeparator()
}

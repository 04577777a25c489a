/*
 * Describes a text item with optional padding, separator, selection handler and background colour;
 * a shorter constructor builds one straight from a string description.
 */
package io.zalravio.kmpsharedpresentation.library.structurable.items.text

import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.desc.StringDesc

import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.TextProperties
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel
import io.zalravio.kmpsharedpresentation.library.types.SharedEdgePadding
import io.zalravio.kmpsharedpresentation.library.types.StructurableSeparator

data class StructurableTextViewModel(
    override val id: String,
    val text: TextProperties,
    val edgePadding: SharedEdgePadding? = null,
    val separator: StructurableSeparator? = null,
    val onSelect: (() -> Unit)? = null,
    val backgroundColor: ColorResource? = null,
) : StructurableViewModel {
    /**
     * The id comes from the text's toString(), so two items whose text gives the same string share
     * an id; onSelect is always null, so items built here have no selection handler.
     */
    constructor(
        text: StringDesc,
        edgePadding: SharedEdgePadding? = null,
        separator: StructurableSeparator? = null,
        backgroundColor: ColorResource? = null,
    ) : this(
        id = text.toString(),
        text = TextProperties.text(text),
        edgePadding = edgePadding,
        separator = separator,
        onSelect = null,
        backgroundColor = backgroundColor,
    )
}

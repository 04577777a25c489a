/*
 * Describes a chips picker item: the chips to show, the selected chip by its id, and a callback
 * that is called with a chip id when the selection changes.
 */
package io.zalravio.kmpsharedpresentation.library.structurable.items.chipspicker

import dev.icerock.moko.resources.desc.StringDesc

import io.zalravio.kmpdomain.interfaces.SharedIdentifiable
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel

data class StructurableChipsPickerViewModel(
    override val id: String,
    val chips: List<Chip>,
    val selectedChipId: String,
    val onSelectionChange: (String) -> Unit
) : StructurableViewModel {
    /**
     * Each chip pairs an id with the text it displays.
     */
    data class Chip(
        override val id: String,
        val text: StringDesc,
    ) : SharedIdentifiable
}

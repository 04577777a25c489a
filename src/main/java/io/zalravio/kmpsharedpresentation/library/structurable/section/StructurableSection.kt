/*
 * Describes one section of a structured screen: an id, an ordered list of item view models, an
 * optional header and footer, and an optional separator style. A header or footer is either styled
 * text or another view model.
 */
package io.zalravio.kmpsharedpresentation.library.structurable.section

import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.desc.StringDesc
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel
import io.zalravio.kmpsharedpresentation.library.types.StructurableSeparator

/**
 * As a data class, two sections are equal only when the id, items, header, footer and separator
 * are all equal.
 */
data class StructurableSection(
    val id: String,
    val header: HeaderFooter? = null,
    val items: List<StructurableViewModel>,
    val footer: HeaderFooter? = null,
    val separator: StructurableSeparator? = null,
) {
    sealed class HeaderFooter {
        data class Text(
            val text: StringDesc,
            val color: ColorResource? = null,
        ) : HeaderFooter()

        data class View(
            val viewModel: StructurableViewModel,
        ) : HeaderFooter()
    }
}

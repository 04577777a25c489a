/*
 * Extension helpers that build a StructurableSection from a list of items or from one item.
 * Header, footer and separator are passed through unchanged. The nullable variant lets callers
 * drop empty sections, while each safe variant always returns a section.
 */
package io.zalravio.kmpsharedpresentation.library.structurable.structurable

import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import io.zalravio.kmpsharedpresentation.library.types.StructurableSeparator

fun List<StructurableViewModel>.wrapToSection(
    id: String,
    header: StructurableSection.HeaderFooter? = null,
    footer: StructurableSection.HeaderFooter? = null,
    separator: StructurableSeparator? = null,
): StructurableSection? {
    // An empty list returns null rather than a section with no items.
    if (this.isEmpty()) return null
    return StructurableSection(
        id = id,
        items = this,
        header = header,
        footer = footer,
        separator = separator,
    )
}

/**
 * Unlike wrapToSection, an empty list still produces a section, with no items.
 */
fun List<StructurableViewModel>.wrapToSafeSection(
    id: String,
    header: StructurableSection.HeaderFooter? = null,
    footer: StructurableSection.HeaderFooter? = null,
    separator: StructurableSeparator? = null,
): StructurableSection = StructurableSection(
    id = id,
    items = this,
    header = header,
    footer = footer,
    separator = separator,
)

/**
 * Puts the receiver in a one-element list, so the section holds exactly one item.
 */
fun StructurableViewModel.wrapToSafeSection(
    id: String,
    header: StructurableSection.HeaderFooter? = null,
    footer: StructurableSection.HeaderFooter? = null,
    separator: StructurableSeparator? = null,
): StructurableSection = StructurableSection(
    id = id,
    items = listOf(this),
    header = header,
    footer = footer,
    separator = separator,
)

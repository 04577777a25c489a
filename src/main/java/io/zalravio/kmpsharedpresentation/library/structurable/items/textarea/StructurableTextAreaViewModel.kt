/*
 * Holds a multi-line text input's settings as immutable data: label, placeholder, start text, line
 * count, error text, keyboard options and an edit callback. asSection shows the item alone as a
 * one-item section built from its title and error.
 */
package io.zalravio.kmpsharedpresentation.library.structurable.items.textarea

import dev.icerock.moko.resources.desc.StringDesc
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.structurable.enums.KeyboardReturnKeyType
import io.zalravio.kmpsharedpresentation.library.structurable.enums.KeyboardType
import io.zalravio.kmpsharedpresentation.library.structurable.enums.TextInputAutocapitalization
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel

/**
 * By default it shows four lines, starts empty, has autocorrection on, no autocapitalization and a
 * Done return key.
 */
data class StructurableTextAreaViewModel(
    override val id: String,
    val title: StringDesc? = null,
    val placeholder: StringDesc? = null,
    val initialValue: String = "",
    val lines: Int = 4,
    val error: StringDesc? = null,
    val autocorrection: Boolean = true,
    val textInputAutocapitalization: TextInputAutocapitalization = TextInputAutocapitalization.NEVER,
    val keyboardType: KeyboardType = KeyboardType.DEFAULT,
    val returnKeyType: KeyboardReturnKeyType = KeyboardReturnKeyType.DONE,
    val onChange: (newValue: String, shouldChange: (String) -> Unit) -> Unit,
) : StructurableViewModel {
    /**
     * The header comes from title and the footer from error, tinted error-coloured; each is null
     * when its source is null, so a null title with an error set gives a footer-only section.
     */
    fun asSection(): StructurableSection =
        StructurableSection(
            id = id,
            header = title?.let { StructurableSection.HeaderFooter.Text(it) },
            listOf(this),
            footer = error?.let { StructurableSection.HeaderFooter.Text(it, MR.colors.error) },
        )
}

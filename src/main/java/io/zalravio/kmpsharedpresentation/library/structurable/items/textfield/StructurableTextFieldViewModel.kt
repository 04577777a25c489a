/*
 * Holds a single-line text field's settings as immutable data, including an optional content type
 * hint, keyboard options and an edit callback. asSection wraps the field in a one-item section
 * whose header and footer come from its title and error.
 */
package io.zalravio.kmpsharedpresentation.library.structurable.items.textfield

import dev.icerock.moko.resources.desc.StringDesc
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.structurable.enums.KeyboardReturnKeyType
import io.zalravio.kmpsharedpresentation.library.structurable.enums.KeyboardType
import io.zalravio.kmpsharedpresentation.library.structurable.enums.TextContentType
import io.zalravio.kmpsharedpresentation.library.structurable.enums.TextInputAutocapitalization
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel

/**
 * onChange gets the new text and a function taking a string; textContentType stays null unless
 * set, while the other settings default like the text area's.
 */
data class StructurableTextFieldViewModel(
    override val id: String,
    val title: StringDesc? = null,
    val placeholder: StringDesc? = null,
    val initialValue: String = "",
    val error: StringDesc? = null,
    val autocorrection: Boolean = true,
    val textContentType: TextContentType? = null,
    val textInputAutocapitalization: TextInputAutocapitalization = TextInputAutocapitalization.NEVER,
    val keyboardType: KeyboardType = KeyboardType.DEFAULT,
    val returnKeyType: KeyboardReturnKeyType = KeyboardReturnKeyType.DONE,
    val onChange: (newValue: String, shouldChange: (String) -> Unit) -> Unit,
) : StructurableViewModel {
    /**
     * The return type is inferred as StructurableSection. The item list is passed by position
     * between named arguments, so it must remain the constructor's third parameter. For example, a
     * title with no error gives a header and no footer.
     */
    fun asSection() =
        StructurableSection(
            id = id,
            header = title?.let { StructurableSection.HeaderFooter.Text(it) },
            listOf(this),
            footer = error?.let { StructurableSection.HeaderFooter.Text(it, MR.colors.error) },
        )
}

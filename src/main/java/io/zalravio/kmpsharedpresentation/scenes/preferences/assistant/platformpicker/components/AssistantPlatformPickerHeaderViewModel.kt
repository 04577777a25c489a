/*
 * Describes a picker header made of styled text and a row of icons; each icon carries its own
 * selection callback.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.platformpicker.components

import dev.icerock.moko.resources.ImageResource
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.TextProperties
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel

data class AssistantPlatformPickerHeaderViewModel(
    override val id: String = "picker_header",
    val text: TextProperties,
    val icons: List<Icon>,
) : StructurableViewModel {
    data class Icon(
        val image: ImageResource,
        val onSelect: () -> Unit,
    )
}

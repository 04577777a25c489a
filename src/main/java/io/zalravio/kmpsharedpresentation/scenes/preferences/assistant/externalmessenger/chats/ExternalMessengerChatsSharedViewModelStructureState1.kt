package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats

import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection

/**
 * Chooses which sections the structure shows.
 */
private class ExternalMessengerChatsSharedViewModelStructureState1 {

    // A present first section replaces the other two
    suspend operator fun invoke(
        section: StructurableSection?,
        section1: StructurableSection?,
        section2: StructurableSection?,
    ): List<StructurableSection> {
        // When the first section is present the result always has exactly one element; otherwise
        // it has zero to two, in the order given.
        return if (section != null) {
            listOf(section)
        } else {
            listOfNotNull(section1, section2)
        }
    }
}

/*
 * Describes a list screen as ordered sections plus an optional vertical-stack footer.
 */
package io.zalravio.kmpsharedpresentation.library.scenes.list

import io.zalravio.kmpsharedpresentation.library.structurable.items.stack.StructurableVStackViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection

data class ListSceneViewModel(
    val structure: List<StructurableSection>,
    val footer: StructurableVStackViewModel? = null,
) {
    companion object {
        /**
         * Shared instance with no sections and no footer.
         */
        val empty = ListSceneViewModel(structure = listOf())
    }
}

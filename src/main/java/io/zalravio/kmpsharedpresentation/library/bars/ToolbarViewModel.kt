/*
 * Describes a toolbar as two ordered lists of items, leading and trailing. Each item has an id and
 * holds a callback to run.
 */
package io.zalravio.kmpsharedpresentation.library.bars

import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.desc.StringDesc
import io.zalravio.kmpdomain.interfaces.SharedIdentifiable

data class ToolbarViewModel(
    val leadingItems: List<Item> = emptyList(),
    val trailingItems: List<Item> = emptyList(),
) {
    sealed class Item(
        override val id: String,
    ) : SharedIdentifiable {
        class Custom(
            id: String,
            val imageResource: ImageResource,
            val title: StringDesc? = null,
            val action: () -> Unit,
        ) : Item(id)

        /**
         * Every Done item gets the id "done" by default. Two Done items in one toolbar therefore
         * share an id unless one is given.
         */
        class Done(
            id: String = "done",
            val action: () -> Unit,
        ) : Item(id)
    }
}

/*
 * Item that carries only an id, which defaults to "loading"; being a data class, two default
 * instances are equal.
 */
package io.zalravio.kmpsharedpresentation.library.structurable.items

import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel

data class StructurableProgressViewModel(
    override val id: String = "loading",
) : StructurableViewModel

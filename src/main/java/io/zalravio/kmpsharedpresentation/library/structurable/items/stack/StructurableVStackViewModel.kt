/*
 * Describes a vertical stack of structurable items: its own id, the gap between children, their
 * horizontal alignment and the children in display order.
 */
package io.zalravio.kmpsharedpresentation.library.structurable.items.stack

import io.zalravio.kmpdomain.models.sharedtypes.SharedAlignment
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel

data class StructurableVStackViewModel(
    override val id: String,
    val spacing: Float = 0f,
    val alignment: SharedAlignment = SharedAlignment.LEADING,
    val items: List<StructurableViewModel>,
) : StructurableViewModel

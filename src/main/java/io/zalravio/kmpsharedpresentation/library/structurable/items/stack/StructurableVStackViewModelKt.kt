/*
 * Extensions that wrap one view model, or a list in its given order, in a vertical stack; Java
 * sees them as static methods of StructurableVStackViewModelKt.
 */
@file:JvmName("StructurableVStackViewModelKt")

package io.zalravio.kmpsharedpresentation.library.structurable.items.stack

import io.zalravio.kmpdomain.models.sharedtypes.SharedAlignment
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel

/**
 * Spacing defaults to 2 here, not the constructor's 0.
 */
fun StructurableViewModel.wrapToVStack(id: String = "stack", spacing: Float = 2f, alignment: SharedAlignment = SharedAlignment.LEADING) = StructurableVStackViewModel(id, spacing, alignment, listOf(this))

fun List<StructurableViewModel>.wrapToVStack(id: String = "stack", spacing: Float = 2f, alignment: SharedAlignment = SharedAlignment.LEADING) = StructurableVStackViewModel(id, spacing, alignment, this)

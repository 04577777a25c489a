package io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat

import io.zalravio.kmpsharedpresentation.library.scenes.list.ListSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.stack.wrapToVStack
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel

/**
 * Footer is stacked vertically only when footer is non-null; a null list gives a null footer, while
 * an empty list is still wrapped.
 */
internal fun ListSceneViewModelState(structure: List<StructurableSection>, footer: List<StructurableViewModel>?) =
    ListSceneViewModel(
        structure = structure,
        footer = footer?.wrapToVStack(),
    )

package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats

import io.zalravio.kmpsharedpresentation.library.scenes.list.ListSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.stack.wrapToVStack
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel

/**
 * Builds the list scene model from sections and an optional floating footer.
 */
internal class ListSceneViewModelState : (
    List<StructurableSection>,
    StructurableViewModel?,
) -> ListSceneViewModel {
    /**
     * A null footer stays null; a non-null one is wrapped in a vertical stack, so callers pass the
     * bare content, not a pre-wrapped stack.
     */
    override fun invoke(
        sections: List<StructurableSection>,
        floatingFooterContent: StructurableViewModel?,
    ): ListSceneViewModel =
        ListSceneViewModel(
            structure = sections,
            footer = floatingFooterContent?.wrapToVStack(),
        )
}

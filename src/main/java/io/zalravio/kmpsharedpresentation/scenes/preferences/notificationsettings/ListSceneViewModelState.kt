package io.zalravio.kmpsharedpresentation.scenes.preferences.notificationsettings

import io.zalravio.kmpsharedpresentation.library.scenes.list.ListSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.button.StructurableButtonViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.stack.wrapToVStack
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection

/**
 * The done button, when present, is wrapped in a vertical stack; a null button leaves the scene
 * without one.
 */
internal suspend inline fun listSceneViewModelState(
    list: List<StructurableSection>,
    doneButton: StructurableButtonViewModel?,
) = ListSceneViewModel(
    list,
    doneButton?.wrapToVStack(),
)

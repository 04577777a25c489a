package io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports

import io.zalravio.kmpsharedpresentation.library.scenes.list.ListSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps every emitted value in a ListSceneViewModel and forwards it downstream in the same suspend
 * call.
 */
class ArchiveExportsSharedViewModelListSceneCollector<T>(
    private val collector: FlowCollector<ListSceneViewModel>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Unchecked cast: T is erased, so a value that is not a list of sections fails here or
        // later when elements are read.
        val sections = value as List<StructurableSection>

        val scene = ListSceneViewModel(structure = sections)

        collector.emit(scene)
    }
}

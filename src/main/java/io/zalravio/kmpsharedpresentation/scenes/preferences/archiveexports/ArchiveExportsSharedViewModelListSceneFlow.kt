package io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports

import io.zalravio.kmpsharedpresentation.library.scenes.list.ListSceneViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream sections list to a ListSceneViewModel, one scene per emission, without
 * buffering, so emissions keep upstream order and timing.
 */
class ArchiveExportsSharedViewModelListSceneFlow(
    private val flow: Flow<List<StructurableSection>>
) : Flow<ListSceneViewModel> {

    override suspend fun collect(collector: FlowCollector<ListSceneViewModel>) {
        flow.collect(
            ArchiveExportsSharedViewModelListSceneCollector(
                collector = collector
            )
        )
    }
}

package io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports

import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.archive.ArchiveExportDay
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps the loading state of the export days to the list of sections to display.
class LoadingStateSectionsFlow(
    private val sourceFlow: Flow<LoadingState<List<ArchiveExportDay>>>,
    private val viewModel: ArchiveExportsSharedViewModel,
) : Flow<List<StructurableSection>> {

    /**
     * The flow is cold: every collector starts its own collection of the source, so each
     * subscriber gets its own mapping.
     */
    override suspend fun collect(collector: FlowCollector<List<StructurableSection>>) {
        // One source state becomes exactly one emitted list of sections, in the same order.
        sourceFlow.collect(LoadingStateSectionsCollector(collector, viewModel))
    }
}

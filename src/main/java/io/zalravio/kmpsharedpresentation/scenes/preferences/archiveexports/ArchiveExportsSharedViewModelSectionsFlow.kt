package io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports

import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow wrapper: nothing runs until collected, and each collect wraps the upstream with a
 * fresh collector tied to the given view model.
 */
class ArchiveExportsSharedViewModelSectionsFlow(
    private val flow: Flow<List<StructurableSection>>,
    private val viewModel: ArchiveExportsSharedViewModel
) : Flow<List<StructurableSection>> {

    override suspend fun collect(collector: FlowCollector<List<StructurableSection>>) {
        flow.collect(
            ArchiveExportsSharedViewModelSectionsCollector(
                collector = collector,
                viewModel = viewModel
            )
        )
    }
}

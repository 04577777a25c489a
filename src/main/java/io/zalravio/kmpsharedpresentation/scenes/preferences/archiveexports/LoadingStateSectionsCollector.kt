package io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports

import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.archive.ArchiveExportDay
import io.zalravio.kmpsharedpresentation.library.structurable.items.StructurableProgressViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.wrapToSafeSection
import kotlinx.coroutines.flow.FlowCollector

/**
 * The type parameter is unchecked; every value reaching emit must be a LoadingState of export days
 * or the cast fails at runtime.
 */
class LoadingStateSectionsCollector<T>(
    private val collector: FlowCollector<List<StructurableSection>>,
    private val viewModel: ArchiveExportsSharedViewModel,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast is unchecked for the element type, so a wrong list content fails later, when a
        // day is used.
        val sections = when (val state = value as LoadingState<List<ArchiveExportDay>>) {
            is LoadingState.Loading -> {
                // While loading, a single progress section replaces any earlier content.
                listOf(
                    StructurableProgressViewModel().wrapToSafeSection(
                        "progress"
                    )
                )
            }

            is LoadingState.Loaded -> {
                val loadedDays = state.value
                // An empty loaded list shows one placeholder section instead of no sections, which
                // keeps it apart from the failed case.
                if (loadedDays.isEmpty()) {
                    listOf(
                        viewModel.emptyTextCellModel.wrapToSafeSection(
                            "empty"
                        )
                    )
                } else {
                    // One section per day, in the order the source list gives them.
                    loadedDays.map(viewModel::makeDaySection)
                }
            }

            is LoadingState.Failed -> emptyList()
        }
        // A failed state still emits an empty list, so stale day sections are cleared rather than
        // kept on screen.
        collector.emit(sections)
    }
}

package io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports

import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.wrapToSafeSection
import kotlinx.coroutines.flow.FlowCollector

// Prepends the header section to every emitted list of sections.
class HeaderSectionCollector<T>(
    private val collector: FlowCollector<List<StructurableSection>>,
    private val viewModel: ArchiveExportsSharedViewModel,
) : FlowCollector<T> {

    /**
     * Values must be lists of sections; anything else makes the cast throw.
     */
    override suspend fun emit(value: T) {
        val sections = value as List<StructurableSection>
        // The header always comes first and is present even when the given list is empty, so the
        // result never has fewer than one section.
        collector.emit(
            listOf(
                listOf(viewModel.headerCellModel).wrapToSafeSection(
                    "header"
                )
            ) + sections
        )
    }
}

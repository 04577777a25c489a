/*
 * Presents a flow of single sections as a flow of one-element section lists, collected lazily.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat

import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SectionsListFlow(
    private val flow: Flow<StructurableSection>,
) : Flow<List<StructurableSection>> {
    override suspend fun collect(collector: FlowCollector<List<StructurableSection>>) {
        // Each collect call collects the upstream flow again through a new wrapper.
        flow.collect(collector = SectionsListCollector(collector = collector))
    }
}

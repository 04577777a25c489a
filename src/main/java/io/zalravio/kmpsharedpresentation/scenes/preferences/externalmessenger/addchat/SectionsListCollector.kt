/*
 * Adapts a collector of section lists so each single value it receives is forwarded as a
 * one-element list.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat

import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import kotlinx.coroutines.flow.FlowCollector

class SectionsListCollector<T>(
    private val collector: FlowCollector<List<StructurableSection>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException for values that are not StructurableSection.
        collector.emit(listOf(element = value as StructurableSection))
    }
}

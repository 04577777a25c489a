package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats

import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import io.zalravio.kmpsharedpresentation.library.structurable.structurable.StructurableViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow that turns each list of blocked chat rows into an optional section, one emission per
 * upstream list.
 */
class BlockedChatsSectionFlow(
    private val flow: Flow<List<StructurableViewModel>>
) : Flow<StructurableSection?> {
    override suspend fun collect(collector: FlowCollector<StructurableSection?>) {
        flow.collect(BlockedChatsSectionCollector(collector))
    }
}

package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats

import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat
import io.zalravio.kmpsharedpresentation.library.structurable.section.StructurableSection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: each collect subscribes to the upstream state flow anew and maps every state to an
 * optional empty-chats section.
 */
class EmptyChatsSectionFlow(
    private val flow: Flow<LoadingState<List<ExternalMessengerChat>>>
) : Flow<StructurableSection?> {
    override suspend fun collect(
        collector: FlowCollector<StructurableSection?>
    ) {
        flow.collect(EmptyChatsSectionCollector(collector))
    }
}

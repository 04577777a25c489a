package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats

import io.zalravio.kmpsharedpresentation.library.structurable.items.button.StructurableButtonViewModel
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats.models.ExternalMessengerChatOperationProgress

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: every collection subscribes to the upstream again and wraps the downstream collector
 * in a new mapping collector.
 */
class ExternalMessengerChatsSharedViewModelSpecialMapFlow(
    private val flow: Flow<ExternalMessengerChatOperationProgress?>,
    private val viewModel: ExternalMessengerChatsSharedViewModel,
) : Flow<StructurableButtonViewModel> {

    override suspend fun collect(collector: FlowCollector<StructurableButtonViewModel>) {
        // Emission order and backpressure follow the upstream, since each value is mapped inline
        // before the next is collected.
        flow.collect(ExternalMessengerChatsSharedViewModelSpecialMapCollector(collector, viewModel))
    }
}

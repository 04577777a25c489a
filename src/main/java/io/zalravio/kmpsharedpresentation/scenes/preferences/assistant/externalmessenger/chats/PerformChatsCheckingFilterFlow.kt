package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats

import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow that, on each collection, filters the upstream through the empty-list collector;
 * non-empty lists never reach the collector.
 */
internal class PerformChatsCheckingFilterFlow(
    private val flow: Flow<List<ExternalMessengerChat>>,
) : Flow<List<ExternalMessengerChat>> {
    override suspend fun collect(collector: FlowCollector<List<ExternalMessengerChat>>) {
        flow.collect(
            PerformChatsCheckingFilterCollector(collector = collector),
        )
    }
}

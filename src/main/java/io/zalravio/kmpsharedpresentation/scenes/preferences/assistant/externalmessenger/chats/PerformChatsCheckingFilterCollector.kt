package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats

import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes only empty chat lists downstream, so collectors see just the "no chats" signal.
 */
internal class PerformChatsCheckingFilterCollector(
    private val collector: FlowCollector<List<ExternalMessengerChat>>,
) : FlowCollector<List<ExternalMessengerChat>> {
    override suspend fun emit(value: List<ExternalMessengerChat>) {
        // Only empty chat lists are passed downstream.
        if (value.isNotEmpty()) return
        collector.emit(value)
    }
}

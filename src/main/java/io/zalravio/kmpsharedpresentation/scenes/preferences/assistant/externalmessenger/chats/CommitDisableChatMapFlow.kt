package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats.models.ExternalMessengerChatOperationProgress

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow wrapper: nothing runs until collected, and each collection re-collects the upstream
 * flow with a fresh tagging collector bound to chatId.
 */
internal class CommitDisableChatMapFlow(
    private val flow: Flow<LoadingState<Unit, HttpException>>,
    private val chatId: String,
) : Flow<ExternalMessengerChatOperationProgress> {
    override suspend fun collect(collector: FlowCollector<ExternalMessengerChatOperationProgress>) {
        // Suspends until the upstream completes; upstream exceptions propagate to the caller
        // unchanged.
        flow.collect(
            CommitDisableChatMapCollector(
                collector = collector,
                chatId = chatId,
            ),
        )
    }
}

package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats.models.ExternalMessengerChatOperationProgress

import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts a commit-disable loading stream for one chat by tagging every state with the fixed
 * chatId, so downstream can tell which chat an operation's progress belongs to.
 */
internal class CommitDisableChatMapCollector(
    private val collector: FlowCollector<ExternalMessengerChatOperationProgress>,
    private val chatId: String,
) : FlowCollector<LoadingState<Unit, HttpException>> {
    override suspend fun emit(value: LoadingState<Unit, HttpException>) {
        // Every state is forwarded, including Loading and failures; nothing is filtered or
        // deduplicated here.
        collector.emit(
            ExternalMessengerChatOperationProgress(
                chatId = chatId,
                state = value,
            ),
        )
    }
}

/*
 * Wraps a flow of chat-list loading states and, on collection, forwards each state to the
 * collector in order, replacing each Loaded list with only the chats whose platform equals the
 * payload's; byPlatform builds this wrapper.
 */
package io.zalravio.kmpdomain.usecases.telegram

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Narrows loaded chats to the payload's platform when one is set; other states pass through unchanged.
internal class ChatsByPlatformFlow(
    private val flow: Flow<LoadingState<List<ExternalMessengerChat>, HttpException>>,
    private val payload: GetExternalMessengerChatsUseCase.Payload,
) : Flow<LoadingState<List<ExternalMessengerChat>, HttpException>> by flow {
    override suspend fun collect(collector: FlowCollector<LoadingState<List<ExternalMessengerChat>, HttpException>>) {
        flow.collect {
            var result = it
            // With a null platform each state is emitted exactly as received; when no chat
            // matches, the result is still Loaded, holding an empty list.
            payload.platform?.let { platform ->
                if (it is LoadingState.Loaded) {
                    result = LoadingState.Loaded(it.value.filter { chat -> chat.platform == platform })
                }
            }
            collector.emit(result)
        }
    }
}

internal fun Flow<LoadingState<List<ExternalMessengerChat>, HttpException>>.byPlatform(
    payload: GetExternalMessengerChatsUseCase.Payload,
) = ChatsByPlatformFlow(this, payload)

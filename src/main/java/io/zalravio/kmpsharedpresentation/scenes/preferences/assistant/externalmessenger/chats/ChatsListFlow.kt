package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats

import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow that flattens loading states into plain chat lists, emitting once per upstream state.
 */
class ChatsListFlow(
    private val flow: Flow<LoadingState<List<ExternalMessengerChat>>>
) : Flow<List<ExternalMessengerChat>> {
    override suspend fun collect(collector: FlowCollector<List<ExternalMessengerChat>>) {
        flow.collect(ChatsListCollector(collector))
    }
}

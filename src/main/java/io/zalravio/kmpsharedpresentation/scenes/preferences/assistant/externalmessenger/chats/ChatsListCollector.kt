package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats

import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.getValue
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat
import kotlinx.coroutines.flow.FlowCollector

class ChatsListCollector(
    private val collector: FlowCollector<List<ExternalMessengerChat>>
) : FlowCollector<LoadingState<List<ExternalMessengerChat>>> {
    /**
     * States without a value, such as loading or failure, become an empty list, so downstream sees
     * "no chats" rather than missing data.
     */
    override suspend fun emit(value: LoadingState<List<ExternalMessengerChat>>) {
        collector.emit(value.getValue() ?: emptyList())
    }
}

package io.zalravio.kmpsharedpresentation.scenes.preferences.notificationsettings

import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerChat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Emits the loaded chats, or an empty list for any state that is not loaded.
internal class ChatsMapFlow(private val upstream: Flow<LoadingState<List<ExternalMessengerChat>>>) :
    Flow<List<ExternalMessengerChat>> by upstream.map(transform = {
        when (it) {
            is LoadingState.Loaded -> it.value
            else -> emptyList()
        }
    })

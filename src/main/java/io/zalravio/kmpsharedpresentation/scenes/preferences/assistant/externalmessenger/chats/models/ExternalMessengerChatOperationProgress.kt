/*
 * Pairs a chat id with the loading state of an operation on that chat, which ends in Unit or an
 * HttpException.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats.models

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState

data class ExternalMessengerChatOperationProgress(
    val chatId: String,
    val state: LoadingState<Unit, HttpException>,
)

/*
 * Carries one optional chat id, which is null when not given.
 */
package io.zalravio.kmpdomain.models.telegram

data class ExternalMessengerAuthChatGptRequest(
    val chatId: String? = null,
)

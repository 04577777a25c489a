/*
 * Groups an optional token, chat id and user name, each null by default.
 */
package io.zalravio.kmpdomain.models.telegram

data class ExternalMessengerConnectingRequest(
    val token: String? = null,
    val chatId: String? = null,
    val userName: String? = null,
)

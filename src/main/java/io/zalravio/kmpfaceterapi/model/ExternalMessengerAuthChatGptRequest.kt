/*
 * Serializable request body that carries one optional chat id.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.Serializable

/**
 * chatId defaults to null, so input without it still decodes.
 */
@Serializable
internal data class ExternalMessengerAuthChatGptRequest(
    val chatId: String? = null
)

/*
 * Holds one AI-enabled flag, which stays false unless set explicitly.
 */
package io.zalravio.kmpdomain.models.telegram

data class ExternalMessengerUpdateChatRequest(
    val isAiEnabled: Boolean = false,
)

/*
 * Kotlinx-serializable chat status request; all four fields are nullable and default to null, so
 * decoding accepts input that omits any of them.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.Serializable

@Serializable
data class ExternalMessengerChatStatusRequest(
    val isAvailable: Boolean? = null,
    val isBlockedInChat: Boolean? = null,
    val isKickedFromChat: Boolean? = null,
    val migratedToChatId: String? = null
)

/*
 * Holds one chat notification entry for kotlinx.serialization; every field defaults to null, so
 * missing JSON keys still decode, and platform goes through ChatPlatformSerializer.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.Serializable

@Serializable
data class NotificationChatResponse(
    val id: String? = null,
    val name: String? = null,
    val enabled: Boolean? = null,
    @Serializable(with = ChatPlatformSerializer::class)
    val platform: ChatPlatform? = null
)

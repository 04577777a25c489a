/*
 * Describes an external messenger chat as a kotlinx-serializable record; every field is nullable
 * and defaults to null, so JSON missing any key still decodes.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * updatedAt is read and written as an ISO-8601 string, and platform is converted by
 * ChatPlatformSerializer rather than the default enum handling.
 */
@Serializable
data class ExternalMessengerChatResponse(
    val id: String? = null,
    val name: String? = null,
    val isEnabled: Boolean? = null,
    val isKickedFromChat: Boolean? = null,
    val isBlockedInChat: Boolean? = null,
    val isAiEnabled: Boolean? = null,
    @Serializable(with = InstantIso8601Serializer::class) val updatedAt: Instant? = null,
    @Serializable(with = ChatPlatformSerializer::class) val platform: ChatPlatform? = null
)

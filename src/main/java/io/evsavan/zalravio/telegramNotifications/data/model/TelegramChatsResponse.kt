/*
 * Carries one chat record from a JSON reply, mapped by Jackson through explicit property names.
 */
package io.evsavan.zalravio.telegramNotifications.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

/**
 * Each field defaults to null, so a reply that lacks any key still builds.
 */
data class TelegramChatsResponse(
    @JsonProperty("id") val id: String? = null,
    @JsonProperty("name") val name: String? = null,
    @JsonProperty("isEnabled") val isEnabled: Boolean? = null,
    @JsonProperty("isKickedFromChat") val isKickedFromChat: Boolean? = null,
    @JsonProperty("isBlockedInChat") val isBlockedInChat: Boolean? = null,
    @JsonProperty("updatedAt") val updatedAt: Date? = null,
)

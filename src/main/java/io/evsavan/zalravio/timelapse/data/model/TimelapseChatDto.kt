/*
 * Identifies one chat by id and ChatPlatform inside timelapse reporting settings; both fields
 * default to null.
 */
package io.evsavan.zalravio.timelapse.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import io.zalravio.kmpdomain.models.notificationsettings.ChatPlatform

data class TimelapseChatDto(
    @JsonProperty("chatId")
    val chatId: String? = null,
    @JsonProperty("platform")
    val platform: ChatPlatform? = null,
)

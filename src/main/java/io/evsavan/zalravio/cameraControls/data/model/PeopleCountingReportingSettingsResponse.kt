/*
 * Jackson response for people counting reporting settings. Every field is nullable and defaults to
 * null. Chats can arrive either as chat objects or as the plain Telegram id list.
 */
package io.evsavan.zalravio.cameraControls.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import io.evsavan.zalravio.timelapse.data.model.TimelapseChatDto

class PeopleCountingReportingSettingsResponse(
    @JsonProperty("id") val id: String? = null,
    @JsonProperty("customerId") val customerId: String? = null,
    @JsonProperty("cameraId") val cameraId: String? = null,
    @JsonProperty("isEnabled") val isEnabled: Boolean? = null,
    @JsonProperty("telegramChatIds") val telegramChatIds: List<String>? = null,
    @JsonProperty("chats") val chats: List<TimelapseChatDto>? = null
)

/*
 * Holds a camera's timelapse reporting settings as a Jackson-mapped request body, with chats
 * nested as TimelapseChatDto entries; every field is nullable and defaults to null.
 */
package io.evsavan.zalravio.timelapse.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import io.evsavan.common.model.DayOfWeek

data class PostCameraTimelapseReportingSettingsRequest(
    @JsonProperty("isEnabled")
    val isEnabled: Boolean? = null,
    @JsonProperty("fromTime")
    val fromTime: String? = null,
    @JsonProperty("toTime")
    val toTime: String? = null,
    @JsonProperty("daysOfWeek")
    val daysOfWeek: List<DayOfWeek>? = null,
    @JsonProperty("durationSeconds")
    val durationSeconds: Int? = null,
    @JsonProperty("chats")
    val chats: List<TimelapseChatDto>? = null,
    @JsonProperty("timeZone")
    val timeZone: String? = null,
)

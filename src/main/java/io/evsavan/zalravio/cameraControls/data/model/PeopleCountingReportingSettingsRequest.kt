/*
 * Jackson request body for people counting reporting settings. Both fields default to null and so
 * can be left out.
 */
package io.evsavan.zalravio.cameraControls.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import io.evsavan.zalravio.timelapse.data.model.TimelapseChatDto

data class PeopleCountingReportingSettingsRequest(
    @JsonProperty("isEnabled") val isEnabled: Boolean? = null,
    @JsonProperty("chats") val chats: List<TimelapseChatDto>? = null
)

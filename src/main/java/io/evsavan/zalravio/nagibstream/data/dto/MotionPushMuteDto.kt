/*
 * Holds a mute-until date as raw text and an indefinite flag; both nullable, unknown JSON fields
 * ignored.
 */
package io.evsavan.zalravio.nagibstream.data.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class MotionPushMuteDto(
    @JsonProperty("muteTillDate") val muteTillDate: String?,
    @JsonProperty("indefinitely") val indefinitely: Boolean?,
)

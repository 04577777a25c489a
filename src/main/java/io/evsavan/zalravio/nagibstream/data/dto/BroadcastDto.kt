/*
 * Holds a broadcast's audio flag and URL as read from JSON.
 */
package io.evsavan.zalravio.nagibstream.data.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Both properties are nullable, and extra JSON keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BroadcastDto(
    @JsonProperty("audio")
    val audio: Boolean?,
    @JsonProperty("url")
    val url: String?
)

/*
 * Holds a live stream's URL and audio flag as read from JSON.
 */
package io.evsavan.zalravio.application.data.network.model.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Both fields are nullable and unknown properties are ignored, so a sparse payload or one with
 * extra keys still deserializes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LiveStreamResponse(
    @param:JsonProperty("audio") @field:JsonProperty("audio") val audio: Boolean?,
    @param:JsonProperty("url") @field:JsonProperty("url") val url: String?,
)

/*
 * Holds the motion push mute state: a mute-until date kept as an unparsed string, and a flag for
 * muting indefinitely.
 */
package io.evsavan.zalravio.application.data.network.model.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Either field may be null, and unknown JSON properties are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MotionPushMuteResponse(
    @param:JsonProperty("muteTillDate") @field:JsonProperty("muteTillDate") val muteTillDate: String?,
    @param:JsonProperty("indefinitely") @field:JsonProperty("indefinitely") val indefinitely: Boolean?,
)

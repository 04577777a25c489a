/*
 * Holds two strings, local and stun, read by Jackson from lowercase keys, with unknown keys
 * ignored.
 */
package io.evsavan.zalravio.application

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Monitor(
    @JsonProperty("local")
    val local: String,
    @JsonProperty("stun")
    val stun: String
)

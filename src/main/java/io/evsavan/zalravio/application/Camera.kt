/*
 * Holds two strings read from the lowercase JSON keys local and stun, and ignores any other keys.
 */
package io.evsavan.zalravio.application

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Camera(
    @JsonProperty("local") val local: String,
    @JsonProperty("stun") val stun: String,
)

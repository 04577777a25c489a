/*
 * Holds a STUN server address as one JSON-mapped string.
 */
package io.evsavan.zalravio.nagibstream.data.dto

import com.fasterxml.jackson.annotation.JsonProperty

data class CreateP2PResultDto(
    @JsonProperty("stunServer")
    val stunServer: String
)

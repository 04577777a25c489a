/*
 * Jackson model with one optional rtspUrl string, null by default.
 */
package io.evsavan.zalravio.cameraRegistration.data.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RtspCheckRequest(
    @JsonProperty("rtspUrl")
    val rtspUrl: String? = null,
)

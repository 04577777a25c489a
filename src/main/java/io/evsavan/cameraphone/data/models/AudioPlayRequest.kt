/*
 * JSON payload naming an audio format and a URL, and either may be absent.
 */
package io.evsavan.cameraphone.data.models

import com.fasterxml.jackson.annotation.JsonProperty

data class AudioPlayRequest(
    @JsonProperty("audioFormat") val audioFormat: String? = null,
    @JsonProperty("url") val url: String? = null
)

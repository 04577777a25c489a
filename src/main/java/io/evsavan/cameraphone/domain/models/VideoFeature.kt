/*
 * Lists video quality names as raw strings, possibly absent.
 */
package io.evsavan.cameraphone.domain.models

import com.fasterxml.jackson.annotation.JsonProperty

data class VideoFeature(
    @JsonProperty("quality") val quality: List<String>? = null,
)

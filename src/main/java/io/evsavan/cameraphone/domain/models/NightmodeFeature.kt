/*
 * Maps the JSON key mode onto an optional list of strings.
 */
package io.evsavan.cameraphone.domain.models

import com.fasterxml.jackson.annotation.JsonProperty

data class NightmodeFeature(
    @JsonProperty("mode") val mode: List<String>? = null,
)

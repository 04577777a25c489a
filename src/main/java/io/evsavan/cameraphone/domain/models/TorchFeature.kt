/*
 * Wraps an optional enable capability read from the JSON key enable.
 */
package io.evsavan.cameraphone.domain.models

import com.fasterxml.jackson.annotation.JsonProperty

data class TorchFeature(
    @JsonProperty("enable") val enable: EnableFeature? = null,
)

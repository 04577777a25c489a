/*
 * Jackson maps the JSON key enable to an optional EnableFeature.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

data class TorchFeature(
    @JsonProperty("enable")
    val enable: EnableFeature? = null
)

/*
 * Maps the JSON "enable" object to an optional rotation feature.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ImageRotationFeature(
    @JsonProperty("enable")
    val enable: EnableFeature? = null
)

/*
 * Optional speed bounds mapped from the JSON keys min and max.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PtzSpeedFeature(
    @JsonProperty("min") val min: Int? = null,
    @JsonProperty("max") val max: Int? = null,
)

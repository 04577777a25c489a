/*
 * Maps the JSON "max" and "min" integer keys; either may be null, and nothing enforces min not
 * exceeding max.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ConfidenceFeature(
    @param:JsonProperty("max") @field:JsonProperty("max")
    val max: Int? = null,
    @param:JsonProperty("min") @field:JsonProperty("min")
    val min: Int? = null,
)

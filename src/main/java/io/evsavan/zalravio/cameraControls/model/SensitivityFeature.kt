/*
 * Jackson maps the JSON keys max and min to nullable integer bounds; missing keys stay null.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SensitivityFeature(
    @JsonProperty("max")
    val max: Int? = null,
    @JsonProperty("min")
    val min: Int? = null
)

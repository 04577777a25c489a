/*
 * Jackson maps the JSON key format to a nullable string.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

data class TimezoneFeature(
    @JsonProperty("format")
    val format: String? = null
)

/*
 * Carries an optional line height and width, which Jackson binds to the JSON keys "height" and
 * "width".
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

data class LineOptionsFeature(
    @param:JsonProperty("height") @field:JsonProperty("height") val height: Int? = null,
    @param:JsonProperty("width") @field:JsonProperty("width") val width: Int? = null
)

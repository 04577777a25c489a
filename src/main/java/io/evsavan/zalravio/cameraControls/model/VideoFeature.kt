/*
 * Jackson reads the "quality" array into this list; a missing key leaves null.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

data class VideoFeature(
    @JsonProperty("quality")
    val quality: List<String>? = null,
)

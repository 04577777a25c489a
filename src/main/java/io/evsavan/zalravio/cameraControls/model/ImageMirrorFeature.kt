/*
 * Maps a JSON "direction" field into a nullable mirror feature value.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ImageMirrorFeature(
    @JsonProperty("direction")
    val direction: String? = null
)

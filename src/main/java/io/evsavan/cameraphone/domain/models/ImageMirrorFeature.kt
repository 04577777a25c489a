/*
 * Holds an optional mirror direction string, read from the JSON key "direction".
 */
package io.evsavan.cameraphone.domain.models

import com.fasterxml.jackson.annotation.JsonProperty

data class ImageMirrorFeature(
    @JsonProperty("direction") val direction: String? = null
)

/*
 * Holds an optional EnableFeature under the JSON key "enable", defaulting to null.
 */
package io.evsavan.cameraphone.domain.models

import com.fasterxml.jackson.annotation.JsonProperty

data class ImageRotationFeature(
    @JsonProperty("enable") val enable: EnableFeature? = null
)

/*
 * Carries an audio message format and frequency under matching JSON keys; both nullable.
 */
package io.evsavan.cameraphone.domain.models

import com.fasterxml.jackson.annotation.JsonProperty

data class AudioMessageFeature(
    @JsonProperty("format")
    val format: String? = null,
    @JsonProperty("frequency")
    val frequency: Int? = null
)

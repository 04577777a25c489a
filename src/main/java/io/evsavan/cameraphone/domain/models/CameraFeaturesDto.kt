/*
 * Wraps a features payload with status and error code strings, each bound to its own JSON key and
 * nullable.
 */
package io.evsavan.cameraphone.domain.models

import com.fasterxml.jackson.annotation.JsonProperty

data class CameraFeaturesDto(
    @JsonProperty("features")
    val features: FeaturesDto? = null,
    @JsonProperty("status")
    val status: String? = null,
    @JsonProperty("errorCode")
    val errorCode: String? = null
)

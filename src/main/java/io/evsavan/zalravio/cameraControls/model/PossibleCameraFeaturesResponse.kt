/*
 * Maps a JSON response holding features, status and errorCode, with Jackson names bound on both
 * the constructor parameter and the field.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PossibleCameraFeaturesResponse(
    @param:JsonProperty("features") @field:JsonProperty("features") val features: FeaturesResponse? = null,
    @param:JsonProperty("status") @field:JsonProperty("status") val status: String? = null,
    @param:JsonProperty("errorCode") @field:JsonProperty("errorCode") val errorCode: String? = null,
)

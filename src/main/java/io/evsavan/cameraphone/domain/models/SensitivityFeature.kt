/*
 * Holds optional min and max sensitivity bounds, each possibly absent.
 */
package io.evsavan.cameraphone.domain.models

import com.fasterxml.jackson.annotation.JsonProperty

data class SensitivityFeature(
    @JsonProperty("max") val max: Int? = null,
    @JsonProperty("min") val min: Int? = null,
)

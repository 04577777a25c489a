/*
 * Maps four JSON keys onto nullable fields through Jackson annotations. Every property defaults to
 * null, so any key missing from the input leaves its field null.
 */
package io.evsavan.cameraphone.domain.models

import com.fasterxml.jackson.annotation.JsonProperty

data class MotionFeature(
    @JsonProperty("enable") val enable: EnableFeature? = null,
    @JsonProperty("sensitivity") val sensitivity: SensitivityFeature? = null,
    @JsonProperty("onlyObjectTypes") val onlyObjectTypes: List<String>? = null,
    @JsonProperty("allowEmptyObjectTypes") val allowEmptyObjectTypes: Boolean? = null,
)

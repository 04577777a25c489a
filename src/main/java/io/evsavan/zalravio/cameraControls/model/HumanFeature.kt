/*
 * Maps the JSON form of the human detection feature, with each field bound to its key by
 * @JsonProperty and defaulting to null.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty
import io.evsavan.zalravio.cameraControls.domain.model.Scene

data class HumanFeature(
    @JsonProperty("confidence") val confidence: ConfidenceFeature? = null,
    @JsonProperty("conflictDetections") val conflictDetections: List<String>? = null,
    @JsonProperty("enable") val enable: EnableFeature? = null,
    @JsonProperty("scene") val scene: List<Scene>? = null,
    @JsonProperty("areas") val areas: AreasFeature? = null,
)

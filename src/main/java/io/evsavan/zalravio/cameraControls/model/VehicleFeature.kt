/*
 * Jackson-mapped description of a vehicle feature, with each property bound to its JSON key by
 * @JsonProperty; every field is nullable and defaults to null.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty
import io.evsavan.zalravio.cameraControls.domain.model.Scene

data class VehicleFeature(
    @JsonProperty("confidence")
    val confidence: ConfidenceFeature? = null,
    @JsonProperty("conflictDetections")
    val conflictDetections: List<String>? = null,
    @JsonProperty("enable")
    val enable: EnableFeature? = null,
    @JsonProperty("scene")
    val scene: List<Scene>? = null,
    @JsonProperty("areas")
    val areas: AreasFeature? = null,
)

package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Feature properties for Personal Mobility Vehicle detection.
 */
data class PersonalMobilityVehicleFeature(
    @JsonProperty("enable") val enable: EnableFeature? = null,
    @JsonProperty("confidence") val confidence: ConfidenceFeature? = null,
    @JsonProperty("areas") val areas: AreasFeature? = null,
    @JsonProperty("conflictDetections") val conflictDetections: List<String>? = null,
)

/*
 * Maps a face feature's JSON object onto typed fields through Jackson property names.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Any property missing from the JSON leaves its field null.
 */
data class FaceFeature(
    @JsonProperty("enable") val enable: EnableFeature? = null,
    @JsonProperty("confidence") val confidence: ConfidenceFeature? = null,
    @JsonProperty("areas") val areas: AreasFeature? = null,
    @JsonProperty("conflictDetections") val conflictDetections: List<String>? = null
)

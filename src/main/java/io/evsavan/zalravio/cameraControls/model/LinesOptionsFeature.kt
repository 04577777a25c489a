/*
 * Maps JSON keys to line options: height, width, a maximum count, conflict detection names and
 * allowed directions. Every field defaults to null.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty
import io.evsavan.zalravio.cameraControls.domain.model.LineDirection

data class LinesOptionsFeature(
    @JsonProperty("height")
    val height: Int? = null,
    @JsonProperty("maxCount")
    val maxCount: Int? = null,
    @JsonProperty("width")
    val width: Int? = null,
    @JsonProperty("conflictDetections")
    val conflictDetections: List<String>? = null,
    @JsonProperty("direction")
    val direction: List<LineDirection>? = null,
)

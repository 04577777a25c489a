/*
 * Wraps an optional motion feature, which Jackson maps from the JSON key "motion".
 */
package io.evsavan.cameraphone.domain.models

import com.fasterxml.jackson.annotation.JsonProperty

data class EventDetectionFeature(
    @JsonProperty("motion") val motion: MotionFeature? = null
)

/*
 * Maps the JSON keys enable and maxCount onto two nullable fields that default to null.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ScheduleFeature(
    @JsonProperty("enable")
    val enable: EnableFeature? = null,
    @JsonProperty("maxCount")
    val maxCount: Int? = null,
)

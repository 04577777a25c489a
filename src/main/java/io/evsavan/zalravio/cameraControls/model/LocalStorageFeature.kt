/*
 * Maps JSON keys to local storage options: an enable feature, the supported recording modes and
 * schedule settings. Each is null when not provided.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty
import io.evsavan.zalravio.cameraControls.domain.model.RecordingMode

data class LocalStorageFeature(
    @JsonProperty("enable")
    val enable: EnableFeature? = null,
    @JsonProperty("recordingMode")
    val recordingMode: List<RecordingMode>? = null,
    @JsonProperty("schedule")
    val schedule: ScheduleFeature? = null,
)

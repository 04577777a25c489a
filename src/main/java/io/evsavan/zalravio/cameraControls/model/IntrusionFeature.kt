/*
 * Describes, for JSON mapping with Jackson, which intrusion-detection settings are offered:
 * directions, scenes, sensitivity, areas, object types, line display and conflicting detections.
 * Each property is bound to a JSON key of the same name on both the constructor parameter and the
 * backing field. Reading from JSON and writing to JSON therefore use the same key.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty
import io.evsavan.zalravio.cameraControls.domain.model.IntrusionDirection
import io.evsavan.zalravio.cameraControls.domain.model.ObjectType
import io.evsavan.zalravio.cameraControls.domain.model.Scene

/**
 * Every property is nullable and defaults to null, so a JSON object carrying only "enable" leaves
 * the other eight properties null. Unlike the DetectionType list in IntrusionControlUi,
 * conflictDetections is kept here as plain strings.
 */
data class IntrusionFeature(
    @param:JsonProperty("direction")
    @field:JsonProperty("direction")
    val direction: List<IntrusionDirection>? = null,

    @param:JsonProperty("enable")
    @field:JsonProperty("enable")
    val enable: EnableFeature? = null,

    @param:JsonProperty("scene")
    @field:JsonProperty("scene")
    val scene: List<Scene>? = null,

    @param:JsonProperty("sensitivity")
    @field:JsonProperty("sensitivity")
    val sensitivity: SensitivityFeature? = null,

    @param:JsonProperty("areas")
    @field:JsonProperty("areas")
    val areas: AreasFeature? = null,

    @param:JsonProperty("conflictDetections")
    @field:JsonProperty("conflictDetections")
    val conflictDetections: List<String>? = null,

    @param:JsonProperty("onlyObjectTypes")
    @field:JsonProperty("onlyObjectTypes")
    val onlyObjectTypes: List<ObjectType>? = null,

    @param:JsonProperty("allowEmptyObjectTypes")
    @field:JsonProperty("allowEmptyObjectTypes")
    val allowEmptyObjectTypes: Boolean? = null,

    @param:JsonProperty("showLines")
    @field:JsonProperty("showLines")
    val showLines: ShowLinesFeature? = null,
)

/*
 * Describes the line-crossing feature as Jackson reads and writes it in JSON, with each property
 * bound to a fixed JSON key and left null when that key is absent.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty
import io.evsavan.zalravio.cameraControls.domain.model.ObjectType
import io.evsavan.zalravio.cameraControls.domain.model.Scene

/**
 * Each JsonProperty is put on both the field and the constructor parameter, so the same key
 * applies whether Jackson binds through the constructor or the field. Every parameter defaults to
 * null, so any key may be missing. conflictDetections is kept here as plain strings.
 */
data class LineCrossingFeature(
    @field:JsonProperty("scene")
    @param:JsonProperty("scene")
    val scene: List<Scene>? = null,

    @field:JsonProperty("enable")
    @param:JsonProperty("enable")
    val enable: EnableFeature? = null,

    @field:JsonProperty("linesOptions")
    @param:JsonProperty("linesOptions")
    val linesOptions: LinesOptionsFeature? = null,

    @field:JsonProperty("sensitivity")
    @param:JsonProperty("sensitivity")
    val sensitivity: SensitivityFeature? = null,

    @field:JsonProperty("conflictDetections")
    @param:JsonProperty("conflictDetections")
    val conflictDetections: List<String>? = null,

    @field:JsonProperty("onlyObjectTypes")
    @param:JsonProperty("onlyObjectTypes")
    val onlyObjectTypes: List<ObjectType>? = null,

    @field:JsonProperty("allowEmptyObjectTypes")
    @param:JsonProperty("allowEmptyObjectTypes")
    val allowEmptyObjectTypes: Boolean? = null,

    @field:JsonProperty("doubleLines")
    @param:JsonProperty("doubleLines")
    val doubleLines: DoubleLinesOptionsFeature? = null,

    @field:JsonProperty("showLines")
    @param:JsonProperty("showLines")
    val showLines: ShowLinesFeature? = null,
)

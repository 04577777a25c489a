/*
 * Maps a JSON object of motion features through Jackson, with every property nullable and
 * defaulting to null.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

import io.evsavan.zalravio.cameraControls.domain.model.ObjectType

/**
 * Each key is annotated on both the constructor parameter and the backing field, so deserializing
 * through the constructor and serializing from the field use the same JSON name.
 */
data class MotionFeature(
    @param:JsonProperty("enable")
    @field:JsonProperty("enable")
    val enable: EnableFeature? = null,
    @param:JsonProperty("sensitivity")
    @field:JsonProperty("sensitivity")
    val sensitivity: SensitivityFeature? = null,
    @param:JsonProperty("threshold")
    @field:JsonProperty("threshold")
    val threshold: ThresholdFeature? = null,
    @param:JsonProperty("areas")
    @field:JsonProperty("areas")
    val areas: AreasFeature? = null,
    @param:JsonProperty("onlyObjectTypes")
    @field:JsonProperty("onlyObjectTypes")
    val onlyObjectTypes: List<ObjectType>? = null,
    @param:JsonProperty("allowEmptyObjectTypes")
    @field:JsonProperty("allowEmptyObjectTypes")
    val allowEmptyObjectTypes: Boolean? = null,
)

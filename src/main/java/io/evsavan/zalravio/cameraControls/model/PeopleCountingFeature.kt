/*
 * Maps the people-counting capabilities from JSON through Jackson, binding each property under the
 * same name on both the constructor parameter and the backing field.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty
import io.evsavan.zalravio.cameraControls.domain.model.TriggerType

/**
 * A missing JSON key leaves its property null. The triggerType property holds a list of options.
 */
data class PeopleCountingFeature(
    @param:JsonProperty("enable")
    @field:JsonProperty("enable")
    val enable: EnableFeature? = null,
    @param:JsonProperty("triggerType")
    @field:JsonProperty("triggerType")
    val triggerType: List<TriggerType>? = null,
    @param:JsonProperty("lineOptions")
    @field:JsonProperty("lineOptions")
    val lineOptions: LineOptionsFeature? = null,
)

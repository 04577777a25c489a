/*
 * Holds an event's optional license plate and counting direction; Jackson fills it from JSON,
 * skipping unknown keys and leaving absent fields null.
 */
package io.evsavan.zalravio.cameraEvents.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class EventAttributes(
    @JsonProperty("licensePlateNumber")
    val licensePlateNumber: String? = null,
    @JsonProperty("direction")
    val direction: PeopleCountingDirection? = null,
)

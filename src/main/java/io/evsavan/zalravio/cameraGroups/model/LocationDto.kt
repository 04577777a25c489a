/*
 * Jackson-mapped location whose id, title and order are each nullable, unlike Location.
 */
package io.evsavan.zalravio.cameraGroups.model

import com.fasterxml.jackson.annotation.JsonProperty

data class LocationDto(
    @JsonProperty("id") val id: String?,
    @JsonProperty("title") val title: String?,
    @JsonProperty("order") val order: Int?,
)

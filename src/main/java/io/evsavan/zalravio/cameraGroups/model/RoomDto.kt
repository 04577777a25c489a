/*
 * Jackson maps a room's JSON fields here; all four are nullable, so callers must check id.
 */
package io.evsavan.zalravio.cameraGroups.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RoomDto(
    @JsonProperty("id") val id: String?,
    @JsonProperty("title") val title: String?,
    @JsonProperty("locationId") val locationId: String?,
    @JsonProperty("order") val order: Int?
)

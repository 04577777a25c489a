/*
 * Top-level JSON payload that carries locations, rooms and cameras as three flat lists rather than
 * nested inside each other.
 */
package io.evsavan.zalravio.locations.data.model

import com.fasterxml.jackson.annotation.JsonProperty

data class LocationsDto(
    @field:JsonProperty("locations") @param:JsonProperty("locations") val locations: List<LocationDto>?,
    @field:JsonProperty("rooms") @param:JsonProperty("rooms") val rooms: List<RoomDto>?,
    @field:JsonProperty("cameras") @param:JsonProperty("cameras") val cameras: List<GroupedCameraDto>?,
)

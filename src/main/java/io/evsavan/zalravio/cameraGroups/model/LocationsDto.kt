/*
 * Jackson maps a JSON object's locations, rooms and cameras arrays here; any list may be null.
 */
package io.evsavan.zalravio.cameraGroups.model

import com.fasterxml.jackson.annotation.JsonProperty

data class LocationsDto(
    @JsonProperty("locations") val locations: List<LocationDto>?,
    @JsonProperty("rooms") val rooms: List<RoomDto>?,
    @JsonProperty("cameras") val cameras: List<GroupedCameraDto>?
)

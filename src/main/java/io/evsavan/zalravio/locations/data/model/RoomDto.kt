/*
 * Room entry deserialized by Jackson and tied to a location through locationId.
 */
package io.evsavan.zalravio.locations.data.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * All four properties are nullable, so the room can arrive without an id, title, location or
 * order.
 */
data class RoomDto(
    @field:JsonProperty("id") @param:JsonProperty("id") val id: String?,
    @field:JsonProperty("title") @param:JsonProperty("title") val title: String?,
    @field:JsonProperty("locationId") @param:JsonProperty("locationId") val locationId: String?,
    @field:JsonProperty("order") @param:JsonProperty("order") val order: Int?,
)

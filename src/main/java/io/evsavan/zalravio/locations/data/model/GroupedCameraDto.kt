/*
 * Camera entry in a grouped JSON payload, placing a camera in a location and room with a sort
 * order.
 */
package io.evsavan.zalravio.locations.data.model

import com.fasterxml.jackson.annotation.JsonProperty

data class GroupedCameraDto(
    @field:JsonProperty("id") @param:JsonProperty("id") val id: String?,
    @field:JsonProperty("locationId") @param:JsonProperty("locationId") val locationId: String?,
    @field:JsonProperty("roomId") @param:JsonProperty("roomId") val roomId: String?,
    @field:JsonProperty("order") @param:JsonProperty("order") val order: Int?,
)

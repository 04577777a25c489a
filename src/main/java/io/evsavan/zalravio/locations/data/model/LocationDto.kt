/*
 * Location as Jackson deserializes it; id, title and order are all nullable, so missing JSON keys
 * arrive as null.
 */
package io.evsavan.zalravio.locations.data.model

import com.fasterxml.jackson.annotation.JsonProperty

data class LocationDto(
    @field:JsonProperty("id") @param:JsonProperty("id") val id: String?,
    @field:JsonProperty("title") @param:JsonProperty("title") val title: String?,
    @field:JsonProperty("order") @param:JsonProperty("order") val order: Int?,
)

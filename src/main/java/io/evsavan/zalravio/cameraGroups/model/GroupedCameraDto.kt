/*
 * Jackson-mapped camera grouping in which each JSON property binds to a same-named, nullable
 * field.
 */
package io.evsavan.zalravio.cameraGroups.model

import com.fasterxml.jackson.annotation.JsonProperty

data class GroupedCameraDto(
    @JsonProperty("id") val id: String?,
    @JsonProperty("locationId") val locationId: String?,
    @JsonProperty("roomId") val roomId: String?,
    @JsonProperty("order") val order: Int?,
)

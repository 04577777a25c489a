/*
 * Converts rooms between RoomEntity and a dashboard model; locationId passes through even when
 * null.
 */
package io.evsavan.zalravio.dashboard.domain.models

import io.evsavan.zalravio.locations.data.model.RoomEntity as Room

data class RoomDashboardUi(
    val id: String?,
    val title: String,
    val locationId: String?,
    val order: Int,
) {
    /**
     * Yields null for a null id; otherwise id, title, locationId and order copy across unchanged.
     */
    fun toEntity(): Room? = id?.let {
        Room(
            id = it,
            title = title,
            locationId = locationId,
            order = order
        )
    }

    companion object {
        fun fromEntity(entity: Room) = RoomDashboardUi(
            id = entity.id,
            title = entity.title,
            locationId = entity.locationId,
            order = entity.order
        )
    }
}

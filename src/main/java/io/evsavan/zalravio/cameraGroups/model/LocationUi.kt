/*
 * Location model for display that adds room and camera counts and converts to and from the
 * data-layer LocationEntity.
 */
package io.evsavan.zalravio.cameraGroups.model

import io.evsavan.zalravio.locations.data.model.LocationEntity as Location

data class LocationUi (
    val id: String?,
    val title: String,
    val order: Int,
    val roomsCount: Int,
    val camsCount: Int,
) {
    /**
     * Returns null when id is null. A non-null newOrder replaces order, so toEntity(3) keeps id
     * and title and sets order to 3.
     */
    fun toEntity(newOrder: Int? = null): Location? {
        return id?.let { Location(it, title, newOrder ?: this.order) }
    }

    companion object {
        fun fromEntity(entity: Location, roomsCount: Int, camsCount: Int): LocationUi {
            return LocationUi(
                id = entity.id,
                title = entity.title,
                order = entity.order,
                roomsCount = roomsCount,
                camsCount = camsCount
            )
        }
    }
}

/*
 * UI model of a location that adds room and camera counts to the stored id, title and order, and
 * converts to and from LocationEntity.
 */
package io.evsavan.zalravio.locations.model

import io.evsavan.zalravio.locations.data.model.LocationEntity

data class LocationUi(
    val id: String?,
    val title: String,
    val order: Int,
    val roomsCount: Int,
    val camsCount: Int,
) {
    companion object {
        /**
         * The counts come from the caller, because LocationEntity does not hold them.
         */
        fun fromEntity(entity: LocationEntity, roomsCount: Int, camsCount: Int): LocationUi {
            return LocationUi(
                id = entity.id,
                title = entity.title,
                order = entity.order,
                roomsCount = roomsCount,
                camsCount = camsCount
            )
        }
    }
    
    /**
     * Returns null when id is null. newOrder replaces order when given: toEntity(5) stores order
     * 5, and toEntity() keeps the current order.
     */
    fun toEntity(newOrder: Int? = null): LocationEntity? {
        return id?.let {
            LocationEntity(
                id = it,
                title = title,
                order = newOrder ?: order
            )
        }
    }
}

/*
 * Room for display with its camera count, converted to and from RoomEntity; toEntity drops
 * camsCount.
 */
package io.evsavan.zalravio.cameraGroups.model

import io.evsavan.zalravio.locations.data.model.RoomEntity as Room

data class RoomUi(
    val id: String?,
    val title: String,
    val locationId: String? = null,
    val order: Int,
    val camsCount: Int,
) {
    /**
     * A non-null newOrder replaces order: order 3, newOrder 0 gives 0.
     */
    fun toEntity(newOrder: Int? = null): Room? {
        // With no id, no entity is built.
        val roomId = id ?: return null

        return Room(
            id = roomId,
            title = title,
            locationId = locationId,
            order = newOrder ?: order
        )
    }

    companion object {
        fun fromEntity(entity: Room, camsCount: Int): RoomUi = RoomUi(
            id = entity.id,
            title = entity.title,
            locationId = entity.locationId,
            order = entity.order,
            camsCount = camsCount
        )
    }
}

/*
 * UI model of a room plus its camera count. It is built from RoomEntity and converted back,
 * dropping the count.
 */
package io.evsavan.zalravio.locations.model

import io.evsavan.zalravio.locations.data.model.RoomEntity

data class RoomUi(
    val id: String?,
    val title: String,
    val locationId: String? = null,
    val order: Int,
    val camsCount: Int,
) {
    companion object {
        fun fromEntity(entity: RoomEntity, camsCount: Int): RoomUi {
            return RoomUi(
                id = entity.id,
                title = entity.title,
                locationId = entity.locationId,
                order = entity.order,
                camsCount = camsCount
            )
        }
    }
    
    /**
     * Returns null for a room without an id, such as the default room from GetRoomListFlowUseCase.
     * newOrder replaces order when given, and camsCount is not stored.
     */
    fun toEntity(newOrder: Int? = null): RoomEntity? {
        return id?.let { 
            RoomEntity(
                id = it, 
                title = title, 
                locationId = locationId,
                order = newOrder ?: order
            ) 
        }
    }
}

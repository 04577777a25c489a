/*
 * UI model of a room without a camera count. It maps its fields one to one with RoomEntity, and
 * its id may be null.
 */
package io.evsavan.zalravio.locations.model

import io.evsavan.zalravio.locations.data.model.RoomEntity

data class RoomSimpleUi(
    val id: String?,
    val title: String,
    val locationId: String?,
    val order: Int
) {
    companion object {
        fun fromEntity(entity: RoomEntity): RoomSimpleUi {
            return RoomSimpleUi(
                id = entity.id,
                title = entity.title,
                locationId = entity.locationId,
                order = entity.order
            )
        }
    }
    
    /**
     * A null id yields null instead of an entity, so only rooms that have an id can be turned back
     * into RoomEntity.
     */
    fun toEntity(): RoomEntity? {
        return id?.let { 
            RoomEntity(
                id = it, 
                title = title, 
                locationId = locationId,
                order = order
            ) 
        }
    }
}

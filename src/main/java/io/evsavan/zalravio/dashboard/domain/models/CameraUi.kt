/*
 * Maps cameras between CameraEntity and a UI model; camRepo and the location and room titles never
 * reach the entity, so fromEntity leaves them null.
 */
package io.evsavan.zalravio.dashboard.domain.models

import io.evsavan.zalravio.locations.data.model.CameraEntity
import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository

data class CameraUi(
    val id: String,
    val camRepo: RemoteCameraRepository? = null,
    val locationId: String? = null,
    val locationTitle: String? = null,
    val roomId: String? = null,
    val roomTitle: String? = null,
    val order: Int = 0,
) {
    /**
     * A null newOrder keeps the current order: toEntity(3) stores order 3, while toEntity() stores
     * the existing value.
     */
    fun toEntity(newOrder: Int? = null) = CameraEntity(
        id = id,
        locationId = locationId,
        roomId = roomId,
        order = newOrder ?: order
    )

    companion object {
        fun fromEntity(entity: CameraEntity) = CameraUi(
            id = entity.id,
            locationId = entity.locationId,
            roomId = entity.roomId,
            order = entity.order
        )
    }
}

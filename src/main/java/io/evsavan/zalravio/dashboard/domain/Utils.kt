/*
 * Converts a dashboard CameraUi into the stored CameraEntity, keeping only its id, location, room
 * and order.
 */
package io.evsavan.zalravio.dashboard.domain

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.locations.data.model.CameraEntity

/**
 * A non-null newOrder replaces the current order: order 3 with newOrder 0 saves 0.
 */
fun CameraUi.toEntity(newOrder: Int? = null): CameraEntity {
    return CameraEntity(
        id = this.id,
        locationId = this.locationId,
        roomId = this.roomId,
        order = newOrder ?: this.order
    )
}

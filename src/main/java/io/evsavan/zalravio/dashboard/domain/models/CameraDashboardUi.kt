/*
 * Holds one dashboard camera row: its id, location and room ids and names, an optional live
 * repository and a last-opened time.
 */
package io.evsavan.zalravio.dashboard.domain.models

import io.evsavan.zalravio.cameraGroups.model.CameraEntity
import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository

data class CameraDashboardUi(
    val id: String,
    val camRepo: RemoteCameraRepository? = null,
    val idLocation: String? = null,
    val locationName: String? = null,
    val idRoom: String? = null,
    val roomName: String? = null,
    val lastOpenedAt: Long? = null,
) {
    companion object {
        /**
         * Copies only the persisted fields and leaves camRepo and both names null; the use case
         * fills them afterwards through copy.
         */
        fun fromEntity(entity: CameraEntity): CameraDashboardUi =
            CameraDashboardUi(
                id = entity.id,
                idLocation = entity.idLocation,
                idRoom = entity.idRoom,
                lastOpenedAt = entity.lastOpenedAt,
            )
    }
}

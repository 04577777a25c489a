/*
 * Gives each camera's id as its lazy list key and ignores the index.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import io.evsavan.zalravio.dashboard.domain.models.CameraUi

private object RoomDetailsScreenCameraKey : (Int, CameraUi) -> Any {
    public override operator fun invoke(
        index: Int,
        item: CameraUi,
    ): Any = item.id
}

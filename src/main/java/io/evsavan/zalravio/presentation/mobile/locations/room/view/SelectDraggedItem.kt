package io.evsavan.zalravio.presentation.mobile.locations.room.view

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.presentation.mobile.locations.room.viewModel.RoomDetailsViewModel

// Starting a drag outside selection mode selects the dragged camera
internal suspend fun selectDraggedItem(
    selectionMode: Boolean,
    isDragging: Boolean,
    viewModel: RoomDetailsViewModel,
    camera: CameraUi,
) {
    // Only the pair of no selection mode and an active drag selects; ending a drag or dragging in
    // selection mode changes nothing.
    if (!selectionMode && isDragging) viewModel.selectItem(cameraId = camera.id)
}

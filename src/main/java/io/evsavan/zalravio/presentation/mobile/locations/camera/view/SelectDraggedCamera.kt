/*
 * A drag started outside selection mode selects the dragged camera. In selection mode, or when the
 * camera is not being dragged, nothing happens.
 */
package io.evsavan.zalravio.presentation.mobile.locations.camera.view

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.presentation.mobile.locations.camera.viewModel.DefaultCameraListViewModel

internal suspend fun selectDraggedCamera(
  selectionMode: Boolean,
  isDragging: Boolean,
  viewModel: DefaultCameraListViewModel,
  camera: CameraUi
) {
  if (!selectionMode && isDragging) {
    viewModel.selectItem(camera.id)
  }
}

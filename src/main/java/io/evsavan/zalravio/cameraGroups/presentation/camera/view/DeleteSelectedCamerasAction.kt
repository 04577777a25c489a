/*
 * Runs the view model's delete of the selected cameras; the view model's own selection decides
 * which cameras are removed.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.view

import io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel.DefaultCameraListViewModel

/**
 * Confirm action for the delete dialog that removes the selected cameras.
 */
internal class DeleteSelectedCamerasAction(
  private val viewModel: DefaultCameraListViewModel,
) : () -> Unit {
  override fun invoke() {
    viewModel.deleteSelectedCameras()
  }
}

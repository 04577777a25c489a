/*
 * Callback that keeps the camera list view model and calls switchToNormalMode on every invocation,
 * so it can go wherever a no-argument function is expected.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.view

import io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel.DefaultCameraListViewModel

/**
 * Leaves selection mode and returns the list to normal mode.
 */
internal class SwitchToNormalModeAction(
  private val viewModel: DefaultCameraListViewModel,
) : () -> Unit {
  override fun invoke() {
    viewModel.switchToNormalMode()
  }
}

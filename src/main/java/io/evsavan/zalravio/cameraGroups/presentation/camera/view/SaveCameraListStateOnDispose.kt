/*
 * Dispose handle returned by SaveCameraListStateEffect. It keeps the view model and calls
 * saveListState only when Compose disposes the effect, never when the handle is created.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.view

import androidx.compose.runtime.DisposableEffectResult

import io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel.DefaultCameraListViewModel

/**
 * Dispose handle that saves the camera list state.
 */
internal class SaveCameraListStateOnDispose(
  private val viewModel: DefaultCameraListViewModel,
) : DisposableEffectResult {
  /**
   * Runs when the effect leaves composition, so the list state is saved before the screen goes
   * away.
   */
  override fun dispose() {
    viewModel.saveListState()
  }
}

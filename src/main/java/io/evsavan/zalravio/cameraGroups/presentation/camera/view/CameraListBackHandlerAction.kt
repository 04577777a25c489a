/*
 * Wraps the camera list's back handling in a class that holds the view model, the navigator and
 * the selection-mode state until the back event fires.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.view

import androidx.compose.runtime.State

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel.DefaultCameraListViewModel

/**
 * Back action that forwards the current selection-mode state to onBackClick.
 */
internal class CameraListBackHandlerAction(
  private val viewModel: DefaultCameraListViewModel,
  private val navigator: Navigator,
  private val selectionMode: State<Boolean>
) : () -> Unit {
  /**
   * Same back handling as the top bar back button, so both paths leave selection mode or navigate
   * the same way.
   */
  override fun invoke() {
    // The State itself is passed, not its value, so onBackClick reads selection mode at the moment
    // of the press.
    onBackClick(viewModel, navigator, selectionMode)
  }
}

/*
 * Disposal hook for a DisposableEffect: when the effect leaves composition or its keys change, it
 * has the view model save the list state.
 */
package io.evsavan.zalravio.presentation.mobile.locations.camera.view

import androidx.compose.runtime.DisposableEffectResult

import io.evsavan.zalravio.presentation.mobile.locations.camera.viewModel.DefaultCameraListViewModel

class SaveListStateOnDispose(
  viewModel: DefaultCameraListViewModel
) : DisposableEffectResult {
  private val viewModel: DefaultCameraListViewModel

  init {
    this.viewModel = viewModel
  }

  public override fun dispose() {
    viewModel.saveListState()
  }
}

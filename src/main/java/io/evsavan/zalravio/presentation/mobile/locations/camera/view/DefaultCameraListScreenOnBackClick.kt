/*
 * Wraps the camera list's back handling as a no-argument callback. It holds the view model, the
 * navigator and the state, and forwards all three to the helper on DefaultCameraListScreen.
 */
package io.evsavan.zalravio.presentation.mobile.locations.camera.view

import androidx.compose.runtime.State

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.presentation.mobile.locations.camera.viewModel.DefaultCameraListViewModel

internal class DefaultCameraListScreenOnBackClick(
  viewModel: DefaultCameraListViewModel,
  navigator: Navigator,
  stateDelegate: State<DefaultCameraListViewModel.State>
) : Function0<Unit> {
  private val viewModel: DefaultCameraListViewModel

  private val navigator: Navigator

  /**
   * The State holder is kept instead of its value, so the helper sees the state as it is at click
   * time.
   */
  private val stateDelegate: State<DefaultCameraListViewModel.State>

  init {
    this.viewModel = viewModel
    this.navigator = navigator
    this.stateDelegate = stateDelegate
  }

  public override fun invoke() {
    DefaultCameraListScreen.`Content$onBackClick`(viewModel, navigator, stateDelegate)
  }
}

/*
 * Passes the State object, not its value, to onBackClick, so the selection mode is read when the
 * back button is clicked and not when this action is built.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.view

import androidx.compose.runtime.State

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel.DefaultCameraListViewModel

/**
 * Back action for the top bar, matching the system back handling.
 */
internal class TopBarBackClickAction(
  private val viewModel: DefaultCameraListViewModel,
  private val navigator: Navigator,
  private val selectionMode: State<Boolean>
) : () -> Unit {
  override fun invoke() {
    onBackClick(viewModel, navigator, selectionMode)
  }
}

/*
 * Handles a pick from the camera list's overflow menu: it may switch the view model into selection
 * mode and then closes the menu.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.view

import androidx.compose.runtime.MutableState

import io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel.DefaultCameraListViewModel
import io.evsavan.zalravio.ui.MenuItem

/**
 * showMenu is the same state the top bar reads for the dropdown's expanded flag, so writing false
 * here hides the dropdown.
 */
internal class CameraListMenuClickAction(
  private val viewModel: DefaultCameraListViewModel,
  private val showMenu: MutableState<Boolean>
) : (MenuItem) -> Unit {
  override fun invoke(menuItem: MenuItem) {
    // Only "editCameras" has an action; any other key just closes the menu.
    when (menuItem.key) {
      "editCameras" -> {
        viewModel.switchToSelectionMode()
      }
    }
    // Runs for every key, so the menu always closes after a pick.
    showMenu.writeShowMenu(false)
  }
}

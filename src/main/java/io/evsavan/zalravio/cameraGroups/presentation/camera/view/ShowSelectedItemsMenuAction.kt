/*
 * Callback that sets the selected-items menu state to true; SelectedCamerasMenuClickAction and
 * HideSelectedItemsMenuAction set it back to false.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.view

import androidx.compose.runtime.MutableState

/**
 * Opens the menu for the selected cameras.
 */
internal class ShowSelectedItemsMenuAction(
  private val showSelectedItemsMenu: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    showSelectedItemsMenu.writeShowSelectedItemsMenu(true)
  }
}

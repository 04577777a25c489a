/*
 * Callback that writes false to the selected-items menu state, which ShowSelectedItemsMenuAction
 * and SelectedCamerasMenuClickAction also write.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.view

import androidx.compose.runtime.MutableState

/**
 * Closes the menu for the selected cameras.
 */
internal class HideSelectedItemsMenuAction(
  private val showSelectedItemsMenu: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    showSelectedItemsMenu.writeShowSelectedItemsMenu(false)
  }
}

/*
 * Routes clicks from the selected-cameras menu by the item's string key. Move navigates through
 * onMoveCamerasClick with the current selection, and delete only raises the confirmation dialog
 * flag. Every click then closes the selected-items menu. The dialog and menu flags are shared with
 * DismissDeleteCamerasDialogAction and the show and hide selected-items menu actions.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.ui.MenuItem

import kotlinx.collections.immutable.ImmutableList

internal class SelectedCamerasMenuClickAction(
  private val selectedCamerasIds: State<ImmutableList<String>>,
  private val navigator: Navigator,
  private val showDeleteCamerasAlertDialog: MutableState<Boolean>,
  private val showSelectedItemsMenu: MutableState<Boolean>
) : (MenuItem) -> Unit {
  /**
   * "moveCameras" navigates with the current selection and "deleteCameras" only opens the confirm
   * dialog; other keys do nothing.
   */
  override fun invoke(menuItem: MenuItem) {
    when (menuItem.key) {
      "moveCameras" -> {
        // The selection is read at click time, so it is the current list and not the one from when
        // this was built.
        onMoveCamerasClick(navigator, selectedCamerasIds.readSelectedCamerasIds())
      }
      "deleteCameras" -> {
        // Nothing is deleted here; DismissDeleteCamerasDialogAction writes this flag back to false
        // if the dialog is dismissed.
        showDeleteCamerasAlertDialog.writeShowDeleteCamerasAlertDialog(true)
      }
    }
    // Runs for every key, so the selected-items menu always closes, even before the dialog
    // appears.
    showSelectedItemsMenu.writeShowSelectedItemsMenu(false)
  }
}

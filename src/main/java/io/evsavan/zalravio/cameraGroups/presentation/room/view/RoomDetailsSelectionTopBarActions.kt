/*
 * Builds the top-bar menu shown while cameras are selected: a dropdown button opened and closed
 * through showSelectedItemsMenu, whose items either navigate to move the selected cameras or raise
 * the delete-confirmation dialog. It runs as an extension on RowScope, so it is called inside a
 * top bar's row. The caller owns every state holder it reads and writes.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.ui.MenuButtonWithDropdown
import io.evsavan.zalravio.ui.MenuItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList

class RoomDetailsSelectionTopBarActions(
    private val showSelectedItemsMenu: MutableState<Boolean>,
    private val selectedItemsMenuButtons: MutableState<PersistentList<MenuItem>>,
    private val selectedCamerasIds: State<ImmutableList<String>>,
    private val navigator: Navigator,
    private val showDeleteCamerasAlertDialog: MutableState<Boolean>
) {
    @Composable
    operator fun RowScope.invoke() {
        MenuButtonWithDropdown(
            onClick = remember { { showSelectedItemsMenu.value = true } },
            showMenu = showSelectedItemsMenu.value,
            onDismissRequest = remember {
                { showSelectedItemsMenu.value = false }
            },
            menuButtons = selectedItemsMenuButtons.value,
            onMenuItemClick = remember {
                { item: MenuItem ->
                    when (item.key) {
                        "moveCameras" -> {
                            // The ids come from selectedCamerasIds.value when the item is tapped,
                            // so only cameras selected at that moment are moved.
                            navigator.onMoveCamerasClick(selectedCamerasIds.value)
                        }

                        "deleteCameras" -> {
                            // Only the dialog flag is set here; no camera is deleted in this code.
                            showDeleteCamerasAlertDialog.value = true
                        }
                    }
                    // Runs after every key, including ones the when ignores, so the menu closes
                    // after any item tap.
                    showSelectedItemsMenu.value = false
                }
            }
        )
    }
}

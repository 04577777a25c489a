/*
 * Builds the room screen's normal top-bar menu: a dropdown button whose visibility is held in
 * showMenu, with items that enter selection mode, navigate to add cameras, or ask to delete the
 * room. Unlike the selection-mode menu, the item list is a plain value fixed when the object is
 * built, not a state holder. It runs as an extension on RowScope inside the top bar.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomDetailsViewModel
import io.evsavan.zalravio.ui.MenuButtonWithDropdown
import io.evsavan.zalravio.ui.MenuItem
import kotlinx.collections.immutable.PersistentList

class RoomDetailsTopBarActions(
    private val menuButtons: PersistentList<MenuItem>,
    private val showMenu: MutableState<Boolean>,
    private val viewModel: RoomDetailsViewModel,
    private val navigator: Navigator,
    private val screen: RoomDetailsScreen,
    private val showDeleteRoomAlertDialog: MutableState<Boolean>
) {
    @Composable
    operator fun RowScope.invoke() {
        MenuButtonWithDropdown(
            onClick = remember { { showMenu.value = true } },
            showMenu = showMenu.value,
            onDismissRequest = remember { { showMenu.value = false } },
            menuButtons = menuButtons,
            onMenuItemClick = remember {
                { it: MenuItem ->
                    when (it.key) {
                        "editCameras" -> {
                            // "editCameras" is the only key handled through the view model; the
                            // others go through navigation or the dialog flag.
                            viewModel.switchToSelectionMode()
                        }

                        "addCameras" -> {
                            // The owning screen instance is passed to the navigation call together
                            // with the navigator.
                            navigator.onAddCamerasClick(screen)
                        }

                        "deleteRoom" -> {
                            // Only raises the confirmation dialog flag; the room itself is not
                            // deleted here.
                            showDeleteRoomAlertDialog.value = true
                        }
                    }
                    // Closes the menu after any tap, including keys not listed in the when.
                    showMenu.value = false
                }
            }
        )
    }
}

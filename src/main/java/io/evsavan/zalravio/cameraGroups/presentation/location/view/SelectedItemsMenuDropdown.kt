/*
 * Draws the dropdown for selected rooms. It wires MenuButtonWithDropdown to the
 * showSelectedItemsMenu flag and to open, dismiss and item-click callbacks that all share that
 * flag. Unlike the main menu, the item list is itself a MutableState, so its value is read during
 * composition and a new list recomposes the dropdown.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import io.evsavan.zalravio.ui.MenuButtonWithDropdown
import io.evsavan.zalravio.ui.MenuItem

import kotlinx.collections.immutable.PersistentList

class SelectedItemsMenuDropdown(
    private val showSelectedItemsMenu: MutableState<Boolean>,
    private val selectedItemsMenuButtons: MutableState<PersistentList<MenuItem>>,
    private val showDeleteRoomsAlertDialog: MutableState<Boolean>
) {
    /**
     * The click callback is remembered without keys, so it keeps the delete-dialog flag it got at
     * first composition.
     */
    @Composable
    fun RowScope.Render() {
        // Callbacks are remembered once so they keep their identity across recompositions
        MenuButtonWithDropdown(
            onClick = remember { ShowSelectedItemsMenuAction(showSelectedItemsMenu) },
            showMenu = showSelectedItemsMenu.value,
            onDismissMenu = remember { HideSelectedItemsMenuAction(showSelectedItemsMenu) },
            menuButtons = selectedItemsMenuButtons.value,
            onMenuItemClick = remember { SelectedRoomsMenuClickAction(showDeleteRoomsAlertDialog, showSelectedItemsMenu) }
        )
    }
}

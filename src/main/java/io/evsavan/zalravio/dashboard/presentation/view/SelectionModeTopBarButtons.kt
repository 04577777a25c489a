/*
 * Supplies row content for the selection-mode top bar as a menu button. Its dropdown visibility
 * and items come from two shared MutableState holders, so recomposition follows their changes.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import io.evsavan.zalravio.ui.MenuButtonWithDropdown
import io.evsavan.zalravio.ui.MenuItem
import kotlinx.collections.immutable.PersistentList

private class SelectionModeTopBarButtons(
    private val onDeleteClick: () -> Unit,
    private val onMoveClick: () -> Unit,
    private val showSelectedItemsMenuDelegate: MutableState<Boolean>,
    private val selectedItemsMenuButtonsDelegate: MutableState<PersistentList<MenuItem>>,
) : @Composable (RowScope.() -> Unit) by {
    /**
     * Opening, dismissing and picking an item all write the same visibility flag, so any item
     * choice closes the menu.
     */
    MenuButtonWithDropdown(
        onIconClick = {
            showSelectedItemsMenuDelegate.value = true
        },
        showMenu = showSelectedItemsMenuDelegate.value,
        onDismiss = {
            showSelectedItemsMenuDelegate.value = false
        },
        menuButtons = selectedItemsMenuButtonsDelegate.value,
        onMenuItemClick = { menuItem ->
            when (menuItem.key) {
                "delete" -> onDeleteClick()
                "moveCams" -> onMoveClick()
            }
            showSelectedItemsMenuDelegate.value = false
        }
    )
}

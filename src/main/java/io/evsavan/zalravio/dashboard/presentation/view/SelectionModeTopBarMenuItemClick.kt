/*
 * Sends a menu item by its key to onDeleteClick or onMoveClick, and an unmatched key triggers
 * neither.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.runtime.MutableState
import io.evsavan.zalravio.ui.MenuItem

private class SelectionModeTopBarMenuItemClick(
    private val onDeleteClick: () -> Unit,
    private val onMoveClick: () -> Unit,
    private val showSelectedItemsMenuDelegate: MutableState<Boolean>,
) : (MenuItem) -> Unit by {
    when (it.key) {
        "delete" -> onDeleteClick()
        "moveCams" -> onMoveClick()
    }
    /**
     * Runs for every key, so the menu closes even when no item matched.
     */
    showSelectedItemsMenuDelegate.value = false
}

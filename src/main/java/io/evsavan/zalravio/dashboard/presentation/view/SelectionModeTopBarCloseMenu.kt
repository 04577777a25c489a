/*
 * Each call hides the selection-mode items menu by setting the shared visibility flag to false.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.runtime.MutableState

private class SelectionModeTopBarCloseMenu(
    private val showSelectedItemsMenuDelegate: MutableState<Boolean>,
) : () -> Unit by {
    showSelectedItemsMenuDelegate.value = false
}

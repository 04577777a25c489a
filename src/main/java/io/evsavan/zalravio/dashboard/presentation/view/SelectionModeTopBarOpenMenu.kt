/*
 * Each call shows the selection-mode items menu by setting the shared visibility flag to true.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.runtime.MutableState

private class SelectionModeTopBarOpenMenu(
    private val showSelectedItemsMenuDelegate: MutableState<Boolean>,
) : () -> Unit by {
    showSelectedItemsMenuDelegate.value = true
}

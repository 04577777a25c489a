/*
 * Dismiss callback for the selected-items dropdown; it clears the flag that
 * SelectedItemsMenuDropdown reads to decide whether the menu is open.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import androidx.compose.runtime.MutableState

import kotlin.jvm.functions.Function0

class HideSelectedItemsMenuAction(
    private val showSelectedItemsMenu: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showSelectedItemsMenu.value = false
    }
}

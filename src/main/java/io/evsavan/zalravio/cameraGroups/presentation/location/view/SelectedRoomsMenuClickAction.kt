/*
 * Handles a click in the selected-rooms menu: only the "remove" key opens the delete-rooms alert,
 * and every click, matched or not, then closes the menu.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import androidx.compose.runtime.MutableState

import io.evsavan.zalravio.ui.MenuItem

import kotlin.jvm.functions.Function1

class SelectedRoomsMenuClickAction(
    private val showDeleteRoomsAlertDialog: MutableState<Boolean>,
    private val showSelectedItemsMenu: MutableState<Boolean>
) : Function1<MenuItem, Unit> {
    override fun invoke(item: MenuItem) {
        if (item.key == "remove") {
            showDeleteRoomsAlertDialog.value = true
        }
        showSelectedItemsMenu.value = false
    }
}

/*
 * Handles a click on an item of the location's main menu by branching on the item's key, then
 * closing the menu.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import androidx.compose.runtime.MutableState

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationDetailsViewModel
import io.evsavan.zalravio.ui.MenuItem

import kotlin.jvm.functions.Function1

class LocationMenuClickAction(
    private val viewModel: LocationDetailsViewModel,
    private val navigator: Navigator,
    private val screen: LocationDetailsScreen,
    private val showDeleteLocationAlertDialog: MutableState<Boolean>,
    private val showMenu: MutableState<Boolean>
) : Function1<MenuItem, Unit> {
    override fun invoke(item: MenuItem) {
        // Keys must match exactly, and any other key does nothing here. "deleteLocation" only
        // raises the alert flag, so no deletion happens in this method.
        when (item.key) {
            "editRooms" -> viewModel.switchToSelectionMode()
            "addRoom" -> LocationDetailsScreen.onAddRoomClick(navigator, screen)
            "deleteLocation" -> showDeleteLocationAlertDialog.value = true
        }
        // This runs after every branch, including unmatched keys, so any item click closes the
        // dropdown.
        showMenu.value = false
    }
}

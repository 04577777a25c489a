/*
 * Draws the location screen's main menu button and its dropdown. MenuButtonWithDropdown gets the
 * open flag from showMenu and three callback objects: one opens the menu, one closes it on
 * dismiss, and one handles a chosen item. All three write to that same showMenu state. Because
 * showMenu.value is read here, the dropdown recomposes whenever any of them changes it.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationDetailsViewModel
import io.evsavan.zalravio.ui.MenuButtonWithDropdown
import io.evsavan.zalravio.ui.MenuItem

import kotlinx.collections.immutable.PersistentList

class ContextualMenuDropdown(
    private val menuButtons: PersistentList<MenuItem>,
    private val showMenu: MutableState<Boolean>,
    private val viewModel: LocationDetailsViewModel,
    private val navigator: Navigator,
    private val screen: LocationDetailsScreen,
    private val showDeleteLocationAlertDialog: MutableState<Boolean>
) {
    /**
     * remember has no keys, so the callbacks keep the view model, navigator, screen and state
     * objects they were given at first composition.
     */
    @Composable
    fun RowScope.Render() {
        // Callbacks are remembered once so they keep their identity across recompositions
        MenuButtonWithDropdown(
            onClick = remember { ShowMenuAction(showMenu) },
            showMenu = showMenu.value,
            onDismissMenu = remember { HideMenuAction(showMenu) },
            menuButtons = menuButtons,
            onMenuItemClick = remember { LocationMenuClickAction(viewModel, navigator, screen, showDeleteLocationAlertDialog, showMenu) }
        )
    }
}

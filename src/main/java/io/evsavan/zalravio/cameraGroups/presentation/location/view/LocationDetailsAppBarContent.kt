/*
 * Draws the top app bar for the location details screen. The class holds state handles and
 * view-model objects from its creator, and invoke() reads the current values and passes them to
 * ContextualTopAppBar. The bar switches between its normal title and a selection title based on
 * the selection-mode flag. Navigation, menus and selected-room actions come from factory objects
 * on the view model, which share mutable flags for open menus and delete dialogs with the rest of
 * the screen.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.pluralStringResource

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.R
import io.evsavan.zalravio.cameraGroups.model.LocationUi
import io.evsavan.zalravio.cameraGroups.model.RoomUi
import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationDetailsViewModel
import io.evsavan.zalravio.ui.component.ContextualTopAppBar
import io.evsavan.zalravio.ui.MenuItem

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList

/**
 * Takes State handles instead of plain values, so reading .value inside invoke() makes the bar
 * recompose whenever location, selection or mode change.
 */
internal class LocationDetailsAppBarContent(
    private val locationState: State<LocationUi?>,
    private val selectedRoomsState: State<ImmutableList<RoomUi>>,
    private val selectionModeState: State<Boolean>,
    private val viewModel: LocationDetailsViewModel,
    private val navigator: Navigator,
    private val menuButtons: PersistentList<MenuItem>,
    private val showMenuState: MutableState<Boolean>,
    private val screen: LocationDetailsScreen,
    private val showDeleteLocationAlertDialogState: MutableState<Boolean>,
    private val showSelectedItemsMenuState: MutableState<Boolean>,
    private val selectedItemsMenuButtonsState: MutableState<PersistentList<MenuItem>>,
    private val showDeleteRoomsAlertDialogState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // The title is empty while the location is null. The selected-room count is passed twice:
        // once to choose the plural form and once to fill the number in. For example, 3 selected
        // rooms picks the plural form for 3 and shows 3. Only ExitSelectionAction is wrapped in
        // remember, so it keeps one instance across recompositions; the other view-model objects
        // are built again on each recomposition.
        ContextualTopAppBar(
            title = locationState.value?.title.orEmpty(),
            selectionTitle = pluralStringResource(
                R.plurals.location_details_room_selection_title,
                selectedRoomsState.value.size,
                selectedRoomsState.value.size,
            ),
            navigationAction = viewModel.AppBarNavigationAction(navigator, selectionModeState),
            selectionMode = selectionModeState.value,
            exitSelectionAction = remember { viewModel.ExitSelectionAction() },
            menuContent = viewModel.AppBarMenuContent(
                menuButtons,
                showMenuState,
                navigator,
                screen,
                showDeleteLocationAlertDialogState,
            ),
            selectedItemsMenuContent = viewModel.SelectedItemsMenuContent(
                showSelectedItemsMenuState,
                selectedItemsMenuButtonsState,
                showDeleteRoomsAlertDialogState,
            ),
        )
    }
}

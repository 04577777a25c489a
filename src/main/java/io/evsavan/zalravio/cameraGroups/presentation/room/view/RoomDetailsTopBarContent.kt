/*
 * Composes the room details top app bar. It switches between the normal bar with the room menu and
 * a contextual bar titled with a pluralized count of selected cameras. Back presses and menu
 * clicks call the view model or push an edit-camera destination on the navigator. Other clicks set
 * one of the shared dialog flags, which other composables read to show the delete-room or
 * delete-cameras confirmation. The contextual menu's items come from a mutable state, so replacing
 * that list changes the available actions.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.pluralStringResource

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.R
import io.evsavan.zalravio.cameraGroups.model.RoomUi
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomDetailsViewModel
import io.evsavan.zalravio.ui.MenuItem
import io.evsavan.zalravio.ui.component.ContextualTopAppBar
import io.evsavan.zalravio.ui.TopAppBarMenu

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList

/**
 * Top app bar content for the room details screen. Every state is read through .value inside
 * invoke, so each change recomposes the bar with current data.
 */
internal class RoomDetailsTopBarContent(
    private val roomState: State<RoomUi?>,
    private val selectedCamerasIdsState: State<ImmutableList<String>>,
    private val selectionModeState: State<Boolean>,
    private val viewModel: RoomDetailsViewModel,
    private val navigator: Navigator,
    private val menuButtons: PersistentList<MenuItem>,
    private val showMenuState: MutableState<Boolean>,
    private val screen: RoomDetailsScreen,
    private val showDeleteRoomAlertDialogState: MutableState<Boolean>,
    private val showSelectedItemsMenuState: MutableState<Boolean>,
    private val selectedItemsMenuButtonsState: MutableState<PersistentList<MenuItem>>,
    private val showDeleteCamerasAlertDialogState: MutableState<Boolean>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The plural call passes the selected count twice, once to choose the plural form and once as
     * the format argument. With three selected ids it picks the form for 3 and shows 3.
     */
    @Composable
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // A room that is still null shows an empty title rather than failing.
        ContextualTopAppBar(
            name = roomState.value?.title ?: "",
            contextualName = pluralStringResource(
                R.plurals.room_details_camera_selection_title,
                selectedCamerasIdsState.value.size,
                selectedCamerasIdsState.value.size
            ),
            onBackPressed = {
                // In selection mode the back action leaves the selection instead of the screen
                if (selectionModeState.value) {
                    // This branch calls only exitSelectionMode, while onActionChanged below also
                    // calls unselectAllCameras.
                    viewModel.exitSelectionMode()
                } else {
                    // closeScreen receives the navigator, so leaving the screen goes through the
                    // view model instead of popping here.
                    viewModel.closeScreen(navigator)
                }
            },
            isContextualState = selectionModeState.value,
            onActionChanged = remember {
                {
                    // Selection mode is left first, then every camera is unselected, so no
                    // selection carries over into the next selection session.
                    viewModel.exitSelectionMode()
                    // The lambda is remembered without keys, so it keeps the viewModel captured in
                    // the first composition of this slot, even if this object is later rebuilt
                    // with another one.
                    viewModel.unselectAllCameras()
                }
            },
            actions = {
                TopAppBarMenu(
                    menuItems = menuButtons,
                    showMenuState = showMenuState,
                    onMenuItemClick = { button ->
                        when (button.id) {
                            // Only opens the confirmation dialog. The room is not deleted here.
                            RoomDetailsMenuButton.DeleteRoom.buttonId -> {
                                // Menu ids that match no branch fall through the when and do
                                // nothing.
                                showDeleteRoomAlertDialogState.value = true
                            }
                        }
                    },
                )
            },
            contextualActions = {
                TopAppBarMenu(
                    menuItems = selectedItemsMenuButtonsState.value,
                    showMenuState = showSelectedItemsMenuState,
                    onMenuItemClick = { button ->
                        when (button.id) {
                            RoomDetailsSelectedItemsMenuButton.EditCamera.buttonId -> {
                                // Editing applies to exactly one camera. With zero or several
                                // selected, the click does nothing, and first() cannot throw here.
                                if (selectedCamerasIdsState.value.size == 1) {
                                    // The id of the single selected camera goes to the EditCamera
                                    // destination. The selection and selection mode are not
                                    // changed by this click.
                                    navigator.push(
                                        NavigationOptions.EditCamera(selectedCamerasIdsState.value.first())
                                    )
                                }
                            }

                            RoomDetailsSelectedItemsMenuButton.DeleteCameras.buttonId -> {
                                // As with delete-room, this only raises the flag. This handler
                                // does not write showSelectedItemsMenuState itself, unlike
                                // SelectedCamerasMenuClickAction.
                                showDeleteCamerasAlertDialogState.value = true
                            }
                        }
                    },
                )
            },
        )
    }
}

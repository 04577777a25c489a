/*
 * Shows a room picker for a set of cameras in one location, backed by a RoomSelectionViewModel
 * built from the location id and camera ids. It collects the room list and current selection as
 * Compose state and passes them, with callbacks, to RoomSelectionScreenContent. Adding a room
 * pushes the creation screen with the same arguments. Continuing saves the choice, then rebuilds
 * the back stack above the location list.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view.roomSelection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember

import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.replaceUntil
import io.evsavan.zalravio.cameraGroups.presentation.camera.view.DefaultCameraListScreen
import io.evsavan.zalravio.cameraGroups.presentation.location.view.LocationDetailsScreen
import io.evsavan.zalravio.cameraGroups.presentation.location.view.LocationListScreen
import io.evsavan.zalravio.cameraGroups.presentation.room.view.RoomDetailsScreen
import io.evsavan.zalravio.cameraGroups.presentation.room.view.roomCreation.RoomCamerasRoomCreationScreen
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomSelectionViewModel

import kotlinx.collections.immutable.ImmutableList

/**
 * isFirstRoomInFirstLocation is not read here; it is only forwarded to the room creation screen.
 */
data class RoomCamerasRoomSelectionScreen(
    val locationId: String,
    val cameraIds: ImmutableList<String>,
    val isFirstRoomInFirstLocation: Boolean
) : UniqueScreen() {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = getScreenModel<RoomSelectionViewModel, RoomSelectionViewModel.Factory> {
            it.create(
                locationId, cameraIds
            )
        }
        val rooms = viewModel.rooms.collectAsState()
        // Read once and kept across recompositions, so later changes to the view model's
        // defaultRoom are not shown.
        val defaultRoom = remember {
            viewModel.defaultRoom
        }
        val selectedRoom = viewModel.selectedRoom.collectAsState()
        // True for zero or one camera id.
        val isLastCamera = cameraIds.size <= 1

        RoomSelectionScreenContent(
            rooms = rooms,
            selectedRoom = selectedRoom,
            defaultRoom = defaultRoom,
            isSingleCamera = isLastCamera,
            onBackClick = {
                navigator.pop()
            },
            onRoomSelected = remember {
                { roomUi ->
                    viewModel.onRoomSelected(roomUi)
                }
            },
            onAddRoomClick = remember {
                {
                    // Pushing keeps this screen on the stack, so going back from creation returns
                    // here.
                    navigator.push(
                        RoomCamerasRoomCreationScreen(
                            locationId,
                            cameraIds,
                            isFirstRoomInFirstLocation
                        )
                    )
                }
            },
            onContinueClick = remember {
                {
                    viewModel.saveRoomForCameras()

                    // The remembered lambda holds the State object, so the selection is read at
                    // click time, not when the lambda was created.
                    val items: List<UniqueScreen> = if (selectedRoom.value.id != null) {
                        // The id is read again through the State getter, which cannot be
                        // smart-cast, so it is checked here before use.
                        val roomId = requireNotNull(selectedRoom.value.id) {
                            "RoomSelectionScreen: Try to navigate to RoomDetails with roomId == null"
                        }
                        // A selected room with an id leaves LocationDetails under RoomDetails, so
                        // going back from the room lands on its location.
                        listOf(LocationDetailsScreen(locationId), RoomDetailsScreen(locationId, roomId))
                    } else {
                        // A selection with a null id leads to the location's default camera list.
                        listOf(DefaultCameraListScreen(locationId))
                    }

                    // Replace everything above the location list with the target screens
                    navigator.replaceUntil(predicate = { screen -> screen is LocationListScreen }, screens = items)
                }
            }
        )
    }
}

/*
 * Shows a room picker for one camera in a location and connects a room-selection view model to a
 * shared content composable. Rooms and the current selection are collected as Compose state, so
 * the content recomposes when they change. Choosing a room updates the view model, adding a room
 * pushes a creation screen with the same arguments, and continuing saves and then closes the
 * bottom sheet.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view.roomSelection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraGroups.presentation.room.view.roomCreation.CameraSettingsRoomCreationScreen
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomSelectionViewModel

/**
 * Holds the location, camera and first-room flag so they can be passed on to the creation screen.
 */
data class CameraSettingsRoomSelectionScreen(
    val locationId: String,
    val cameraId: String,
    val isFirstRoomInFirstLocation: Boolean,
) : UniqueScreen() {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // currentOrThrow throws if no bottom sheet navigator is provided above this screen.
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // The factory receives the single camera wrapped in a list because the view model takes
        // its camera ids as a list.
        val roomSelectionViewModel = getScreenModel<RoomSelectionViewModel, RoomSelectionViewModel.Factory> {
            it.create(
                locationId = locationId,
                cameraIds = listOf(cameraId),
            )
        }
        val rooms = roomSelectionViewModel.rooms.collectAsState()
        // remember reads defaultRoom only once while this content stays in the composition, so
        // later changes to that property are not picked up.
        val defaultRoom = remember { roomSelectionViewModel.defaultRoom }
        val selectedRoom = roomSelectionViewModel.selectedRoom.collectAsState()
        // Continue calls the save before hiding the bottom sheet, while back only pops this
        // navigator's stack.
        RoomSelectionScreenContent(
            rooms = rooms,
            selectedRoom = selectedRoom,
            isSingleCamera = true,
            defaultRoom = defaultRoom,
            onBackClick = navigator::pop,
            onRoomSelected = roomSelectionViewModel::onRoomSelected,
            onAddRoomClick = {
                navigator.push(
                    CameraSettingsRoomCreationScreen(
                        locationId,
                        cameraId,
                        isFirstRoomInFirstLocation
                    )
                )
            },
            onContinueClick = {
                roomSelectionViewModel.saveRoomForCameras()
                bottomSheetNavigator.hide()
            }
        )
    }
}

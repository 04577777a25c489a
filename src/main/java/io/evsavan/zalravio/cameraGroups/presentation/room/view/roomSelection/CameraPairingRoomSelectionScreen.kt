/*
 * Shows the room picker while pairing one camera in a location, using a view model built for that
 * camera alone. The view model holds the room list and current selection as state that the shared
 * content observes. Picks go back to the view model, adding a room opens the creation screen, and
 * continuing saves the choice and then opens camera naming.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view.roomSelection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraGroups.model.RoomUi
import io.evsavan.zalravio.cameraGroups.presentation.camera.view.PairingCameraNameScreen
import io.evsavan.zalravio.cameraGroups.presentation.room.view.roomCreation.CameraPairingRoomCreationScreen
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomSelectionViewModel

data class CameraPairingRoomSelectionScreen(
    val locationId: String,
    val cameraId: String,
    val isFirstRoomInFirstLocation: Boolean
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow

        // The factory gets the single camera wrapped in a list, since the view model takes several
        // camera ids.
        val viewModel = getScreenModel<RoomSelectionViewModel, RoomSelectionViewModel.Factory> {
            it.create(
                locationId = locationId,
                cameraIds = listOf(cameraId)
            )
        }

        val rooms = viewModel.rooms.collectAsState()
        // Read once on first composition, then kept across recompositions by remember.
        val defaultRoom = remember { viewModel.defaultRoom }
        val selectedRoom = viewModel.selectedRoom.collectAsState()

        RoomSelectionScreenContent(
            isSingleCamera = true,
            rooms = rooms,
            selectedRoom = selectedRoom,
            defaultRoom = defaultRoom,
            onBackClick = { navigator.pop() },
            onRoomSelected = remember { { room: RoomUi -> viewModel.onRoomSelected(room) } },
            onAddRoomClick = remember {
                { navigator.push(CameraPairingRoomCreationScreen(locationId, cameraId, isFirstRoomInFirstLocation)) }
            },
            onContinueClick = remember {
                {
                    // The save is called before the push, so the chosen room is recorded for this
                    // camera before the naming step opens.
                    viewModel.saveRoomForCameras()
                    navigator.push(PairingCameraNameScreen(cameraId, locationId))
                }
            }
        )
    }
}

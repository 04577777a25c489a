/*
 * Shows the room picker for one camera in a location, using a RoomSelectionViewModel built from
 * the location id and a one-item camera list. Room list and selection come from the model as
 * Compose state and go to RoomSelectionScreenContent. Back pops this screen, adding a room pushes
 * the creation screen with the same ids, and continue saves the choice and then hides the bottom
 * sheet.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.view.roomSelection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.locations.room.view.roomCreation.CameraSettingsRoomCreationScreen
import io.evsavan.zalravio.presentation.mobile.locations.room.viewModel.RoomSelectionViewModel

data class CameraSettingsRoomSelectionScreen(
    val locationId: String,
    val cameraId: String,
    val isFirstRoomInFirstLocation: Boolean,
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow

        // The single cameraId is wrapped in a list because the factory takes many cameras;
        // isSingleCamera = true below matches this one-element case.
        val screenModel: RoomSelectionViewModel = getScreenModel<RoomSelectionViewModel, RoomSelectionViewModel.Factory>(
            factory = { factory ->
                factory.create(
                    locationId = locationId,
                    cameraIds = listOf(cameraId)
                )
            }
        )

        val rooms = screenModel.rooms.collectAsState()
        // remember has no keys, so defaultRoom is read once per composition and later changes to
        // it are not picked up.
        val defaultRoom = remember { screenModel.defaultRoom }
        // The State objects are passed without unwrapping so the content composable reads their
        // current values itself.
        val selectedRoomId = screenModel.selectedRoom.collectAsState()

        RoomSelectionScreenContent(
            rooms = rooms,
            selectedRoom = selectedRoomId,
            defaultRoom = defaultRoom,
            isSingleCamera = true,
            onBackClick = remember(navigator) {
                {
                    navigator.pop()
                }
            },
            onRoomSelected = remember {
                { room ->
                    screenModel.onRoomSelected(room)
                }
            },
            onAddRoomClick = remember {
                {
                    // push keeps this screen on the stack, so leaving the creation screen returns
                    // here.
                    navigator.push(
                        CameraSettingsRoomCreationScreen(
                            locationId = locationId,
                            cameraId = cameraId,
                            isFirstRoomInFirstLocation = isFirstRoomInFirstLocation
                        )
                    )
                }
            },
            onContinueClick = remember {
                {
                    // The save is requested before the sheet closes; this screen never pops itself
                    // on continue, hiding the sheet ends the flow.
                    screenModel.saveRoomForCameras()
                    bottomSheetNavigator.hide()
                }
            }
        )
    }
}

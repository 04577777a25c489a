/*
 * Lets the user choose a room for newly paired cameras in a location, then moves the pairing flow
 * on. A RoomSelectionViewModel built from the location and camera ids supplies the room list, the
 * default room and the current selection. These go to RoomSelectionScreenContent along with
 * callbacks. Adding a room forwards the same pairing arguments to the room creation screen, and
 * continuing saves the room before navigating according to registeredByOwner.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.view.roomSelection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.replaceUntil
import io.evsavan.zalravio.locations.model.RoomUi
import io.evsavan.zalravio.presentation.mobile.dashboard.view.DashboardScreen
import io.evsavan.zalravio.presentation.mobile.locations.camera.view.PairingCameraNameScreen
import io.evsavan.zalravio.presentation.mobile.locations.room.view.roomCreation.CameraPairingRoomCreationScreen
import io.evsavan.zalravio.presentation.mobile.locations.room.viewModel.RoomSelectionViewModel
import io.evsavan.zalravio.presentation.mobile.monitor.view.screen.MonitorScreen

/**
 * As a data class, two instances built from the same four arguments compare equal.
 */
data class CameraPairingRoomSelectionScreen(
    private val locationId: String,
    private val cameraIds: List<String>,
    private val isFirstRoomInFirstLocation: Boolean,
    private val registeredByOwner: Boolean
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The factory gets both the location and the camera ids, so the model is created for this
        // exact set of cameras.
        val screenModel = getScreenModel<RoomSelectionViewModel, RoomSelectionViewModel.Factory> {
            it.create(locationId, cameraIds)
        }
        val rooms = screenModel.rooms.collectAsState()
        // The default room is read once, on first composition, and is not re-read later.
        val defaultRoom = remember { screenModel.defaultRoom }
        val selectedRoom = screenModel.selectedRoom.collectAsState()

        // This is true for zero or one camera. For example, two cameras give false, which is
        // passed on as isSingleCamera.
        val isSaving = cameraIds.size <= 1

        val onBackClick: () -> Unit = remember(navigator) {
            {
                navigator.pop()
            }
        }

        // These callbacks are remembered without keys, so they keep the screenModel and navigator
        // from the first composition.
        val onRoomSelected = remember {
            { room: RoomUi -> screenModel.onRoomSelected(room) }
        }

        val onAddRoomSelection = remember {
            {
                navigator.push(
                    CameraPairingRoomCreationScreen(
                        locationId = locationId,
                        cameraIds = cameraIds,
                        isFirstRoomInFirstLocation = isFirstRoomInFirstLocation,
                        registeredByOwner = registeredByOwner
                    )
                )
            }
        }

        val onRoomSelectionSubmitted = remember {
            {
                // The save is started before either navigation branch runs.
                screenModel.saveRoomForCameras()
                if (registeredByOwner) {
                    // Only the first camera id is used, even when several cameras were paired. An
                    // empty cameraIds list throws here.
                    navigator.push(
                        PairingCameraNameScreen(cameraId = cameraIds.first(), locationId = locationId)
                    )
                } else {
                    // Without owner registration, the naming step is skipped and the flow goes to
                    // the monitor for the first camera.
                    navigator.replaceUntil(
                        { it is DashboardScreen },
                        false,
                        MonitorScreen(
                            cameraId = cameraIds.first(),
                            locationId = locationId
                        )
                    )
                }
            }
        }

        // States are passed rather than their values, so the content composable reads them itself.
        RoomSelectionScreenContent(
            rooms = rooms,
            selectedRoom = selectedRoom,
            defaultRoom = defaultRoom,
            isSingleCamera = isSaving,
            onBackClick = onBackClick,
            onRoomSelected = onRoomSelected,
            onAddRoomClick = onAddRoomSelection,
            onContinueClick = onRoomSelectionSubmitted
        )
    }

}

/*
 * Shows a room picker for a group of cameras in one location, backed by a RoomSelectionViewModel
 * built from the location and camera ids. Rooms and the current selection come from the view model
 * as Compose state. Picking a room is passed back to the view model. Adding a room opens the
 * creation screen with the same arguments. Continuing saves the choice and then navigates to a
 * dashboard screen.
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
import io.evsavan.zalravio.cameraGroups.model.RoomUi
import io.evsavan.zalravio.cameraGroups.presentation.room.view.roomCreation.DashboardCamerasRoomCreationScreen
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomSelectionViewModel
import io.evsavan.zalravio.dashboard.presentation.view.DashboardScreen
import kotlinx.collections.immutable.ImmutableList

/**
 * isFirstRoomInFirstLocation is only passed on to the room creation screen.
 */
data class DashboardCamerasRoomSelectionScreen(
    val locationId: String,
    val cameraIds: ImmutableList<String>,
    val isFirstRoomInFirstLocation: Boolean,
) : UniqueScreen() {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = getScreenModel<RoomSelectionViewModel, RoomSelectionViewModel.Factory> {
            it.create(locationId, cameraIds)
        }

        // The callbacks are wrapped in remember, so recomposition reuses the same lambdas, and
        // defaultRoom is read only once. isSingleCamera is true for zero or one camera ids.
        RoomSelectionScreenContent(
            rooms = viewModel.rooms.collectAsState(),
            selectedRoom = viewModel.selectedRoom.collectAsState(),
            defaultRoom = remember { viewModel.defaultRoom },
            isSingleCamera = cameraIds.size <= 1,
            onBackClick = { navigator.pop() },
            onRoomSelected = remember { { room: RoomUi -> viewModel.onRoomSelected(room) } },
            onAddRoomClick = remember {
                {
                    navigator.push(
                        DashboardCamerasRoomCreationScreen(
                            locationId = locationId,
                            cameraIds = cameraIds,
                            isFirstRoomInFirstLocation = isFirstRoomInFirstLocation,
                        ),
                    )
                }
            },
            onContinueClick = remember {
                {
                    // The save call comes before navigation, while this screen is still on the
                    // stack.
                    viewModel.saveRoomForCameras()
                    navigator.replaceUntil({ it is DashboardScreen }, true, DashboardScreen())
                }
            },
        )
    }
}

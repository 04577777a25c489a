/*
 * Lets the user create a room for cameras being paired, then moves on once the room exists.
 * Content shows RoomCreationScreenContent and passes the typed name, with all camera ids, to
 * RoomCreationViewModel. It then waits on the model's events for RoomCreated. An owner goes on to
 * name the first camera; anyone else returns to the dashboard.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.view.roomCreation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.replaceUntil
import io.evsavan.zalravio.presentation.mobile.dashboard.view.DashboardScreen
import io.evsavan.zalravio.presentation.mobile.locations.camera.view.PairingCameraNameScreen
import io.evsavan.zalravio.presentation.mobile.locations.room.viewModel.RoomCreationViewModel
import io.evsavan.zalravio.presentation.mobile.monitor.view.screen.MonitorScreen

/**
 * cameraIds must not be empty, because both navigation paths call first(), which throws on an
 * empty list.
 */
data class CameraPairingRoomCreationScreen(
    private val locationId: String,
    private val cameraIds: List<String>,
    private val isFirstRoomInFirstLocation: Boolean,
    private val registeredByOwner: Boolean
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The factory builds the model for this locationId, and the model is scoped to this
        // screen.
        val roomViewModel = getScreenModel<RoomCreationViewModel, RoomCreationViewModel.Factory>  {
            it.create(locationId)
        }

        // Keyed on the model, so events are collected once per model instance; events other than
        // RoomCreated are ignored.
        LaunchedEffect(roomViewModel) {
            roomViewModel.events.collect { event ->
                if (event is RoomCreationViewModel.Event.RoomCreated) {
                    if (registeredByOwner) {
                        // replace swaps out this screen, so going back does not return to room
                        // creation.
                        navigator.replace(
                            PairingCameraNameScreen(
                                cameraId = cameraIds.first(),
                                locationId = locationId
                            )
                        )
                    } else {
                        // Return to the dashboard and open the monitor of the paired camera
                        navigator.replaceUntil(
                            { it is DashboardScreen },
                            false,
                            MonitorScreen(
                                locationId = locationId,
                                cameraId = cameraIds.first()
                            )
                        )
                    }
                }
            }
        }

        RoomCreationScreenContent(
            isFirstRoomInFirstLocation = isFirstRoomInFirstLocation,
            onBackClick = remember(navigator) {
                { navigator.pop() }
            },
            onContinueClick = remember {
                {
                    name: String -> roomViewModel.saveRoomForCameras(name, cameraIds)
                }
            }
        )
    }
}

/*
 * Shows a room-creation form for a location and saves the entered room name together with a fixed
 * list of camera ids. The view model is built through its Hilt factory from locationId, and its
 * events are collected while the screen is composed. A RoomCreated event sends the navigator back
 * toward the dashboard.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.view.roomCreation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.replaceUntil
import io.evsavan.zalravio.presentation.mobile.dashboard.view.DashboardScreen
import io.evsavan.zalravio.presentation.mobile.locations.room.viewModel.RoomCreationViewModel
import kotlinx.collections.immutable.ImmutableList

data class DashboardCamerasRoomCreationScreen(
    val locationId: String,
    val cameraIds: ImmutableList<String>,
    val isFirstRoomInFirstLocation: Boolean
) : UniqueScreen() {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = getScreenModel<RoomCreationViewModel, RoomCreationViewModel.Factory> {
            it.create(locationId)
        }
        // Keyed on the view model, so collection restarts only if a different instance is
        // returned.
        LaunchedEffect(viewModel) {
            viewModel.events.collect { event ->
                when (event) {
                    is RoomCreationViewModel.Event.RoomCreated -> {
                        // The predicate selects DashboardScreen entries, and a fresh
                        // DashboardScreen is passed as the replacement.
                        navigator.replaceUntil(
                            { it is DashboardScreen },
                            true,
                            DashboardScreen(),
                        )
                    }
                }
            }
        }

        // Back only pops this screen, while continue pairs the typed name with the cameraIds given
        // to this screen.
        RoomCreationScreenContent(
            isFirstRoomInFirstLocation = isFirstRoomInFirstLocation,
            onBackClick = { navigator.pop() },
            onContinueClick = { roomName -> viewModel.saveRoomForCameras(
                roomName = roomName,
                cameraIds = cameraIds
            ) }
        )
    }
}

/*
 * Shows a room-naming step for a given location and set of cameras, with the save handled by a
 * RoomCreationViewModel built for that location. Taps on continue pass the typed name plus the
 * screen's camera ids to the view model. Back pops one screen. A RoomCreated event from the view
 * model sends navigation to a new DashboardScreen through replaceUntil, with DashboardScreen as
 * the inclusive predicate.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view.roomCreation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.replaceUntil
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomCreationViewModel
import io.evsavan.zalravio.dashboard.presentation.view.DashboardScreen
import kotlinx.collections.immutable.ImmutableList

data class DashboardCamerasRoomCreationScreen(
    val locationId: String,
    val cameraIds: ImmutableList<String>,
    val isFirstRoomInFirstLocation: Boolean,
): UniqueScreen() {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The factory receives locationId, so every room this view model saves belongs to that
        // location.
        val viewModel = getScreenModel<RoomCreationViewModel, RoomCreationViewModel.Factory> {
            it.create(locationId = locationId)
        }

        // Keyed on viewModel, so event collection starts once per view model instance and stops
        // when Content leaves composition.
        LaunchedEffect(viewModel) {
            viewModel.events.collect { event ->
                when (event) {
                    is RoomCreationViewModel.Event.RoomCreated -> {
                        navigator.replaceUntil(
                            predicate = { screen ->
                                screen is DashboardScreen
                            },
                            inclusive = true,
                            screen = DashboardScreen()
                        )
                    }
                }
            }
        }

        RoomCreationScreenContent(
            isFirstRoomInFirstLocation = isFirstRoomInFirstLocation,
            onBackClick = {
                navigator.pop()
            },
            onContinueClick = { roomName ->
                viewModel.saveRoomForCameras(roomName, cameraIds)
            }
        )
    }
}

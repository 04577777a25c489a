/*
 * Shows the room-naming step of room creation for cameras that were already chosen. The room is
 * created through a view model scoped to this screen and built for the location. Continuing with a
 * name calls saveRoomForCameras with the chosen camera ids. The screen then waits for a
 * RoomCreated event on the model's event flow and navigates to the new room. Back just pops this
 * screen.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view.roomCreation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.application.utils.replaceUntil
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraGroups.presentation.location.view.LocationDetailsScreen
import io.evsavan.zalravio.cameraGroups.presentation.location.view.LocationListScreen
import io.evsavan.zalravio.cameraGroups.presentation.room.view.RoomDetailsScreen
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomCreationViewModel

import kotlinx.collections.immutable.ImmutableList

data class RoomCamerasRoomCreationScreen(
    val locationId: String,
    val cameraIds: ImmutableList<String>,
    val isFirstRoomInFirstLocation: Boolean,
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow

        // The factory receives locationId, so the model works within this location; getScreenModel
        // ties the model's lifetime to this screen.
        val model = getScreenModel<RoomCreationViewModel, RoomCreationViewModel.Factory> { factory ->
            factory.create(locationId)
        }

        // Keyed on model, so collection starts once and restarts only if a different model
        // instance is returned; events other than RoomCreated are ignored.
        LaunchedEffect(model) {
            model.events.collect { event ->
                if (event is RoomCreationViewModel.Event.RoomCreated) {
                    // Passes LocationListScreen as the predicate and hands over location details
                    // followed by details of the room whose id came in the event.
                    navigator.replaceUntil(
                        { it is LocationListScreen },
                        screens = listOf<UniqueScreen>(
                            LocationDetailsScreen(locationId),
                            RoomDetailsScreen(
                                locationId = locationId,
                                roomId = event.id,
                            ),
                        ),
                    )
                }
            }
        }

        RoomCreationScreenContent(
            isFirstRoomInFirstLocation = isFirstRoomInFirstLocation,
            onBackClick = {
                navigator.pop()
            },
            onContinueClick = remember {{ name: String ->
                model.saveRoomForCameras(
                    roomName = name,
                    cameraIds = cameraIds,
                )
            }},
        )
    }
}

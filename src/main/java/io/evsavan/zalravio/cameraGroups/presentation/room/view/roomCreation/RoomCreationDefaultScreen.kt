/*
 * Shows the room-creation form for one location and passes the typed name to a view model built
 * for that location id; once the view model reports the room as created, this screen is replaced
 * by that room's details screen.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view.roomCreation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraGroups.presentation.room.view.RoomDetailsScreen
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomCreationViewModel

data class  RoomCreationDefaultScreen(val locationId: String) : UniqueScreen() {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = getScreenModel<RoomCreationViewModel, RoomCreationViewModel.Factory> {
            it.create(locationId)
        }

        // Keyed on the view model, so collection starts once and restarts only for a new instance.
        LaunchedEffect(viewModel) {
            viewModel.events.collect { event ->
                when (event) {
                    is RoomCreationViewModel.Event.RoomCreated -> {
                        // Replacing rather than pushing drops the form from the back stack.
                        navigator.replace(RoomDetailsScreen(locationId, event.id))
                    }
                }
            }
        }

        RoomCreationScreenContent(
            isFirstRoomInFirstLocation = false,
            onBackClick = { navigator.pop() },
            onContinueClick = { name ->
                viewModel.saveRoom(name)
            }
        )
    }
}

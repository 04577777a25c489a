/*
 * Shows the room creation form for a given location and saves the entered name through a view
 * model. A one-time created event then swaps this screen for the new room's details.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.view.roomCreation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.locations.room.view.RoomDetailsScreen
import io.evsavan.zalravio.presentation.mobile.locations.room.viewModel.RoomCreationViewModel

data class RoomCreationDefaultScreen(val locationId: String) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The view model is built through its factory with this screen's location id, so each
        // location gets its own creation state.
        val viewModel = getScreenModel<RoomCreationViewModel, RoomCreationViewModel.Factory> {
            it.create(locationId)
        }

        val onBackPressed: () -> Unit = remember(navigator) {
            { navigator.pop() }
        }

        // Once the room is created, open its details in place of this screen
        LaunchedEffect(viewModel) {
            // Collection runs while the screen is composed and restarts only if the view model
            // instance changes.
            viewModel.events.collect { event ->
                when (event) {
                    is RoomCreationViewModel.Event.RoomCreated -> {
                        // Replacing instead of pushing means back from the details skips this
                        // form.
                        navigator.replace(RoomDetailsScreen(locationId = locationId, roomId = event.id))
                    }
                }
            }
        }

        // Remembered without keys, so this callback keeps the view model from the first
        // composition.
        val onSaveClicked: (String) -> Unit = remember {
            {
                viewModel.saveRoom(it)
            }
        }

        // This screen always reports a non-first room.
        RoomCreationScreenContent(
            isFirstRoomInFirstLocation = false,
            onBackClick = onBackPressed,
            onContinueClick = onSaveClicked
        )
    }
}

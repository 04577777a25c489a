/*
 * Screen that lets the user name a room for one camera while creating a room. It gets a
 * RoomCreationViewModel scoped to the location, passes the entered name and the single camera id
 * to saveRoomForCameras, and closes the bottom sheet once the model emits RoomCreated.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.view.roomCreation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.locations.room.viewModel.RoomCreationViewModel

data class CameraSettingsRoomCreationScreen(
    val locationId: String,
    val cameraId: String,
    val isFirstRoomInFirstLocation: Boolean,
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // The factory builds the model with locationId, so the saved room is created under that
        // location.
        val model = getScreenModel<RoomCreationViewModel, RoomCreationViewModel.Factory> { factory ->
            factory.create(locationId)
        }

        // Keyed on model, so the collector restarts only when the model instance changes; events
        // other than RoomCreated are ignored.
        LaunchedEffect(model) {
            model.events.collect { event ->
                if (event is RoomCreationViewModel.Event.RoomCreated) {
                    bottomSheetNavigator.hide()
                }
            }
        }

        // Back pops this screen from the navigator, while continue wraps cameraId in a one-element
        // list for saving.
        RoomCreationScreenContent(
            isFirstRoomInFirstLocation = isFirstRoomInFirstLocation,
            onBackClick = remember(navigator) { { navigator.pop() } },
            onContinueClick = remember {
                { roomName ->
                    model.saveRoomForCameras(roomName, listOf(cameraId))
                }
            },
        )
    }
}

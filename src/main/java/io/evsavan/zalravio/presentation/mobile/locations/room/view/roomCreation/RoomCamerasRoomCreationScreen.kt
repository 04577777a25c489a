/*
 * Creates a room for a preselected set of cameras inside one location. The screen's fields carry
 * the location id, the camera ids and a first-room flag, and Content gets a RoomCreationViewModel
 * built for that location. Continue sends the typed name with the stored camera ids to
 * saveRoomForCameras, and a RoomCreated event then rebuilds the back stack to show the new room.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.view.roomCreation

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.replaceUntil
import io.evsavan.zalravio.presentation.mobile.locations.location.view.LocationDetailsScreen
import io.evsavan.zalravio.presentation.mobile.locations.location.view.LocationListScreen
import io.evsavan.zalravio.presentation.mobile.locations.room.view.RoomDetailsScreen
import io.evsavan.zalravio.presentation.mobile.locations.room.viewModel.RoomCreationViewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.parcelize.Parcelize

/**
 * Parcelable lets the screen and its arguments survive Android state saving.
 */
@Parcelize
data class RoomCamerasRoomCreationScreen(
    val locationId: String,
    val cameraIds: ImmutableList<String>,
    val isFirstRoomInFirstLocation: Boolean
) : UniqueScreen(), Parcelable {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The factory receives locationId, so the screen model is created for this location.
        val viewModel = getScreenModel<RoomCreationViewModel, RoomCreationViewModel.Factory> {
            it.create(locationId)
        }

        // Keyed on viewModel, the collector starts once and is cancelled when Content leaves
        // composition.
        LaunchedEffect(viewModel) {
            viewModel
                .events
                .collect { event ->
                    // Once the room exists, unwind to the location list and open location and room details
                    if (event is RoomCreationViewModel.Event.RoomCreated) {
                        // The event's id is the new room's id, which is passed to
                        // RoomDetailsScreen.
                        navigator.replaceUntil<LocationListScreen>(
                            listOf(LocationDetailsScreen(locationId), RoomDetailsScreen(locationId, event.id))
                        )
                    }
                }
        }

        // Remembering the lambda passes the same instance on each recomposition.
        val backPressed: () -> Unit = remember(navigator) {
            { navigator.pop() }
        }

        // With no keys this keeps the first viewModel and cameraIds, which both come from this
        // immutable screen.
        val saveRoom = remember {
            { name: String -> viewModel.saveRoomForCameras(name, cameraIds) }
        }

        RoomCreationScreenContent(
            isFirstRoomInFirstLocation = isFirstRoomInFirstLocation,
            onBackClick = backPressed,
            onContinueClick = saveRoom
        )
    }
}

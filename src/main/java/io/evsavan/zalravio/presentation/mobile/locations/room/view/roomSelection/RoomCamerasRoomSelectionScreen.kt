/*
 * Lets the user pick a room for one or more cameras of a location, then saves the choice and
 * rebuilds the navigation stack. Content gets a RoomSelectionViewModel built from locationId and
 * cameraIds and collects its room list and selection as Compose state. It wires each UI callback
 * to either the view model or the navigator. Continue saves the room first, then picks the
 * destination screens by whether the selected room has an id.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.view.roomSelection

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.replaceUntil
import io.evsavan.zalravio.presentation.mobile.locations.camera.view.DefaultCameraListScreen
import io.evsavan.zalravio.presentation.mobile.locations.location.view.LocationDetailsScreen
import io.evsavan.zalravio.presentation.mobile.locations.location.view.LocationListScreen
import io.evsavan.zalravio.presentation.mobile.locations.room.view.RoomDetailsScreen
import io.evsavan.zalravio.presentation.mobile.locations.room.view.roomCreation.RoomCamerasRoomCreationScreen
import io.evsavan.zalravio.presentation.mobile.locations.room.viewModel.RoomSelectionViewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.parcelize.Parcelize

@Parcelize
data class RoomCamerasRoomSelectionScreen(
    val locationId: String,
    val cameraIds: ImmutableList<String>,
    val isFirstRoomInFirstLocation: Boolean
) : UniqueScreen(), Parcelable {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow

        // The Hilt-provided factory receives the screen arguments, so the view model loads rooms
        // for this location and these cameras.
        val model = getScreenModel<RoomSelectionViewModel, RoomSelectionViewModel.Factory> {
            it.create(locationId, cameraIds)
        }

        val rooms = model.rooms.collectAsState()
        // Read once and remembered, so later changes to model.defaultRoom are not reflected while
        // this composable stays in composition.
        val defaultRoom = remember { model.defaultRoom }
        val selectedRoom = model.selectedRoom.collectAsState()
        // Zero cameras also counts as single.
        val isSingleCamera = cameraIds.size <= 1

        RoomSelectionScreenContent(
            rooms = rooms,
            selectedRoom = selectedRoom,
            defaultRoom = defaultRoom,
            isSingleCamera = isSingleCamera,
            onBackClick = { navigator.pop() },
            onRoomSelected = { model.onRoomSelected(it) },
            onAddRoomClick = { navigator.push(RoomCamerasRoomCreationScreen(locationId, cameraIds, isFirstRoomInFirstLocation)) },
            onContinueClick = {
                model.saveRoomForCameras()
                val screens = if (selectedRoom.value.id != null) {
                    // Re-reads the state value, so the earlier null check cannot be smart-cast; a
                    // null here throws IllegalArgumentException.
                    val roomId = requireNotNull(selectedRoom.value.id) { "RoomSelectionScreen: Try to navigate to RoomDetails with roomId == null" }
                    // Room details sits above location details, so going back from the room lands
                    // on its location.
                    listOf(LocationDetailsScreen(locationId), RoomDetailsScreen(locationId = locationId, roomId = roomId))
                } else {
                    // With no room id, the flow ends on the location's default camera list
                    // instead.
                    listOf(DefaultCameraListScreen(locationId))
                }
                // Replace everything above the location list with the new destination screens
                navigator.replaceUntil<LocationListScreen>(screens = screens)
            },
        )
    }
}

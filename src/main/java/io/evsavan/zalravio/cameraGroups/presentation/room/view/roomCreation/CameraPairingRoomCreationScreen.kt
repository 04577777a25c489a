/*
 * Voyager screen for creating a room during camera pairing: it shows RoomCreationScreenContent,
 * saves the typed name as a room holding only this camera, then leaves for camera naming when the
 * view model reports RoomCreated. Back simply pops the screen.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view.roomCreation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraGroups.presentation.camera.view.PairingCameraNameScreen
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomCreationViewModel

data class CameraPairingRoomCreationScreen(
    val locationId: String,
    val cameraId: String,
    val isFirstRoomInFirstLocation: Boolean,
): UniqueScreen() {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The factory builds the view model bound to locationId, so the new room is created in
        // that location.
        val viewModel = getScreenModel<RoomCreationViewModel, RoomCreationViewModel.Factory> { factory ->
            factory.create(locationId)
        }

        // Keyed on viewModel, so events are collected once per screen model and collection stops
        // when Content leaves composition.
        LaunchedEffect(viewModel) {
            // replace, not push, so going back from camera naming skips this form.
            viewModel.events.collect { event ->
                when (event) {
                    is RoomCreationViewModel.Event.RoomCreated -> navigator.replace(PairingCameraNameScreen(cameraId, locationId))
                }
            }
        }

        RoomCreationScreenContent(
            isFirstRoomInFirstLocation = isFirstRoomInFirstLocation,
            onBackClick = {
                navigator.pop()
            },
            onContinueClick = { name ->
                viewModel.saveRoomForCameras(name, listOf(cameraId))
            },
        )
    }
}

/*
 * Shows a room-naming step for one camera in one location. A RoomCreationViewModel is built for
 * the location, and the entered name goes to it with the camera. When the model emits RoomCreated,
 * the bottom sheet is hidden, while back pops this screen.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view.roomCreation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomCreationViewModel

data class CameraSettingsRoomCreationScreen(
    val locationId: String,
    val cameraId: String,
    val isFirstRoomInFirstLocation: Boolean
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // The factory gets only locationId, so the camera is passed later with each save.
        val viewModel =
            getScreenModel<RoomCreationViewModel, RoomCreationViewModel.Factory> { factory ->
                factory.create(locationId)
            }

        // Close the bottom sheet once the room has been created
        LaunchedEffect(viewModel) {
            // Collection runs until the effect leaves composition; events other than RoomCreated
            // are ignored.
            viewModel.events.collect {
                when (it) {
                    is RoomCreationViewModel.Event.RoomCreated -> {
                        bottomSheetNavigator.hide()
                    }
                    else -> {}
                }
            }
        }
        // With no keys, remember keeps the first lambda across recompositions, giving the content
        // a stable callback.
        val onSaveClicked = remember {
            { name: String ->
                viewModel.saveRoomForCameras(name, listOf(cameraId))
            }
        }
        // Back pops the inner navigator instead of hiding the sheet.
        RoomCreationScreenContent(
            isFirstRoomInFirstLocation = isFirstRoomInFirstLocation,
            onBackClick = { navigator.pop() },
            onContinueClick = onSaveClicked
        )
    }
}

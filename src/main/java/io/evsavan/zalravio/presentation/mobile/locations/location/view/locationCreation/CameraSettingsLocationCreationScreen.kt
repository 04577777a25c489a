/*
 * Shows the location creation form within a camera settings flow and hands what the user enters to
 * LocationCreationViewModel. Once the view model emits LocationCreated, this screen is replaced by
 * room selection for the new location, carrying along the camera id and first-location flag.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.view.locationCreation

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.locations.location.viewModel.LocationCreationViewModel
import io.evsavan.zalravio.presentation.mobile.locations.room.view.roomSelection.CameraSettingsRoomSelectionScreen
import org.orbitmvi.orbit.compose.collectSideEffect

data class CameraSettingsLocationCreationScreen(
    val isFirstLocation: Boolean,
    val cameraId: String
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val model = getViewModel<LocationCreationViewModel>()

        // Only LocationCreated triggers navigation; any other side effect is ignored here.
        model.collectSideEffect {
            if (it is LocationCreationViewModel.Event.LocationCreated) {
                // Replace rather than push, so that going back from room selection skips this
                // form.
                navigator.replace(
                    CameraSettingsRoomSelectionScreen(
                        it.locationId,
                        cameraId,
                        isFirstLocation
                    )
                )
            }
        }

        // Clicking continue only saves; navigation waits for the event above.
        LocationCreationScreenContent(
            isFirstLocation = isFirstLocation,
            onBackClick = {
                navigator.pop()
            },
            onContinueClick = {
                model.saveLocation(it)
            }
        )
    }
}

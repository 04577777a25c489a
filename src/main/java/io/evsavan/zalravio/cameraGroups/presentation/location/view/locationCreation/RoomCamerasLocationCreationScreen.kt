/*
 * Shows the form for creating a location and passes the entered name to LocationCreationViewModel;
 * when the view model emits LocationCreated, it opens room selection for the new location with the
 * same camera IDs.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view.locationCreation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationCreationViewModel
import io.evsavan.zalravio.cameraGroups.presentation.room.view.roomSelection.RoomCamerasRoomSelectionScreen
import kotlinx.collections.immutable.ImmutableList

/**
 * Both fields are only forwarded, so the next screen gets the same cameras and first-location
 * flag.
 */
data class RoomCamerasLocationCreationScreen(
    val isFirstLocation: Boolean,
    val cameraIds: ImmutableList<String>
) : UniqueScreen() {

    @Composable
    override fun Content() {

        val navigator = LocalNavigator.currentOrThrow

        val viewModel = getViewModel<LocationCreationViewModel>()

        // Keyed on viewModel, so collection starts once per view model and stops when the screen
        // leaves composition.
        LaunchedEffect(viewModel) {
            viewModel.events.collect { event ->
                when (event) {
                    is LocationCreationViewModel.Event.LocationCreated -> {
                        // Replace swaps this screen out, so going back from room selection skips
                        // the finished form.
                        navigator.replace(
                            RoomCamerasRoomSelectionScreen(
                                locationId = event.locationId,
                                cameraIds = cameraIds,
                                isFirstRoomInFirstLocation = isFirstLocation
                            )
                        )
                    }
                }
            }
        }

        // With no keys, remember keeps the same lambda across recompositions.
        LocationCreationScreenContent(
            isFirstLocation = isFirstLocation,
            onBackClick = { navigator.pop() },
            onContinueClick = remember { { name: String -> viewModel.saveLocation(name) } }
        )
    }
}

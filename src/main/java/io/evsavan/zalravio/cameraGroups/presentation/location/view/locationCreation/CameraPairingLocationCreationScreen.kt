/*
 * Creates a location during camera pairing, then moves on to room selection for the same camera.
 * Content() gets the navigator and view model, listens for view-model events, and shows the shared
 * creation content. Continue sends the entered string to saveLocation. The LocationCreated event
 * that follows triggers navigation.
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
import io.evsavan.zalravio.cameraGroups.presentation.room.view.roomSelection.CameraPairingRoomSelectionScreen

data class CameraPairingLocationCreationScreen(
    val isFirstLocation: Boolean,
    val cameraId: String,
) : UniqueScreen() {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val viewModel: LocationCreationViewModel = getViewModel()

        // Keyed on the view model, so collection starts once and restarts only when a different
        // instance is returned. It stops when the screen leaves composition. Events other than
        // LocationCreated are ignored.
        LaunchedEffect(viewModel) {
            viewModel.events.collect { event ->
                when (event) {
                    is LocationCreationViewModel.Event.LocationCreated -> {
                        // replace swaps this screen out instead of pushing on top, so Back from
                        // room selection does not return here. isFirstLocation is carried through
                        // as isFirstRoomInFirstLocation.
                        navigator.replace(
                            CameraPairingRoomSelectionScreen(
                                locationId = event.locationId,
                                cameraId = cameraId,
                                isFirstRoomInFirstLocation = isFirstLocation
                            )
                        )
                    }
                    else -> Unit
                }
            }
        }

        // remember keeps one continue lambda across recompositions. Back simply pops this screen.
        LocationCreationScreenContent(
            isFirstLocation = isFirstLocation,
            onBackClick = { navigator.pop() },
            onContinueClick = remember<(String) -> Unit> { { viewModel.saveLocation(it) } },
        )
    }
}

/*
 * Shows the location-creation form in a camera's settings flow. When the view model reports a
 * created location, this screen is replaced by room selection for that location and camera, and
 * isFirstLocation is passed along unchanged.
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
import io.evsavan.zalravio.cameraGroups.presentation.room.view.roomSelection.CameraSettingsRoomSelectionScreen

data class CameraSettingsLocationCreationScreen(
    val isFirstLocation: Boolean,
    val cameraId: String
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val viewModel: LocationCreationViewModel = getViewModel()

        // Keyed on the view model, so events are collected once for each view-model instance, and
        // collection stops when the screen leaves composition.
        LaunchedEffect(viewModel) {
            viewModel.events.collect { event ->
                when (event) {
                    is LocationCreationViewModel.Event.LocationCreated -> {
                        // Replace rather than push, so going back from room selection skips this
                        // finished form.
                        navigator.replace(
                            CameraSettingsRoomSelectionScreen(
                                event.locationId,
                                cameraId,
                                isFirstLocation
                            )
                        )
                    }
                }
            }
        }

        // The continue handler is remembered so that recompositions pass the same lambda.
        LocationCreationScreenContent(
            isFirstLocation = isFirstLocation,
            onBackClick = { navigator.pop() },
            onContinueClick = remember {
                { viewModel.saveLocation(it) }
            }
        )
    }
}

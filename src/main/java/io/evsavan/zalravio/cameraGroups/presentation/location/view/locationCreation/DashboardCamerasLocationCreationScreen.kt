/*
 * Shows the location-creation step for a set of cameras and, once a location is saved, moves on to
 * room selection for it. The continue click passes its value to the view model's saveLocation, and
 * the view model answers by emitting a LocationCreated event, which the collector here turns into
 * navigation.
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
import io.evsavan.zalravio.cameraGroups.presentation.room.view.roomSelection.DashboardCamerasRoomSelectionScreen

import kotlinx.collections.immutable.ImmutableList

/**
 * Both properties pass unchanged to room selection, where isFirstLocation becomes
 * isFirstRoomInFirstLocation.
 */
data class DashboardCamerasLocationCreationScreen(
    val isFirstLocation: Boolean,
    val cameraIds: ImmutableList<String>
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = getViewModel<LocationCreationViewModel>()

        // Keyed on viewModel, so collection restarts only when a different view model instance
        // comes back. Replace, rather than push, drops this screen from the back stack.
        LaunchedEffect(viewModel) {
            viewModel.events.collect {
                when (it) {
                    is LocationCreationViewModel.Event.LocationCreated -> navigator.replace(
                        DashboardCamerasRoomSelectionScreen(
                            locationId = it.locationId,
                            cameraIds = cameraIds,
                            isFirstRoomInFirstLocation = isFirstLocation
                        )
                    )
                }
            }
        }

        // The remembered lambda is built once and keeps calling the view model it first captured.
        LocationCreationScreenContent(
            isFirstLocation = isFirstLocation,
            onBackClick = { navigator.pop() },
            onContinueClick = remember { { viewModel.saveLocation(it) } }
        )
    }
}

/*
 * Camera pairing step where the user picks a location for one camera and continues to room
 * selection. The screen model is built for a one-element list holding this camera's ID, and its
 * location list and current selection flows are collected as Compose state. Once the list is known
 * to be empty, the screen replaces itself with location creation. Back is swallowed throughout.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view.locationSelection

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState

import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraGroups.presentation.location.view.locationCreation.CameraPairingLocationCreationScreen
import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationSelectionViewModel
import io.evsavan.zalravio.cameraGroups.presentation.room.view.roomSelection.CameraPairingRoomSelectionScreen

data class CameraPairingLocationSelectionScreen(
    private val cameraId: String
): UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The factory takes a list of camera IDs, so this single-camera flow wraps its one ID.
        val screenModel =
            getScreenModel<LocationSelectionViewModel, LocationSelectionViewModel.Factory> { it.create(listOf(cameraId)) }
        val locations = screenModel.locations.collectAsState()
        val selectedLocation = screenModel.selectedLocation.collectAsState()

        // An enabled handler with an empty body consumes system back, so the navigator never pops
        // this screen.
        BackHandler(true) {}

        // With no locations at all, go straight to creating one
        LaunchedEffect(locations.value) {
            // A null list (not yet loaded) gives false here, so only a confirmed empty list
            // redirects.
            if (locations.value?.isEmpty() == true) {
                navigator.replace(CameraPairingLocationCreationScreen(true, cameraId))
            }
        }

        // Continuing needs a location with a non-null ID; otherwise error() throws
        // IllegalStateException.
        LocationSelectionScreenContent(
            locations = locations,
            selectedLocation = selectedLocation,
            isSingleCamera = true,
            // Back is swallowed here as well: the pairing flow is not left from this screen.
            onBackClick = {},
            onContinueClick = {
                navigator.push(
                    CameraPairingRoomSelectionScreen(
                        locationId = it.id ?: error("Location with ID == null"),
                        cameraId = cameraId,
                        false
                    )
                )
            },
            onLocationSelected = { screenModel.onLocationSelected(it) },
            onAddLocationClick = {
                if(!screenModel.locations.value.isNullOrEmpty()) {
                    // Locations already exist, so push keeps this selection screen underneath to
                    // return to.
                    navigator.push(CameraPairingLocationCreationScreen(
                        isFirstLocation = false,
                        cameraId = cameraId
                    ))
                } else {
                    // With a null or empty list, replace matches the redirect above and marks it
                    // as the first location.
                    navigator.replace(CameraPairingLocationCreationScreen(
                        isFirstLocation = true,
                        cameraId = cameraId
                    ))
                }
            }
        )
    }
}

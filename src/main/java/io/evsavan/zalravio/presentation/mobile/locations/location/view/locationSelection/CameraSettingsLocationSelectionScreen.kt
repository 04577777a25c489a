/*
 * Shows a location picker for a single camera, identified by cameraId, and routes the user onward
 * from it. The screen model's location list and current selection are collected as state and
 * passed to the shared selection content. When the list turns out empty, the screen replaces
 * itself with location creation. Continuing pushes room selection for the chosen location, and
 * going back returns to the navigator root.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.view.locationSelection

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.locations.model.LocationUi
import io.evsavan.zalravio.presentation.mobile.locations.location.view.locationCreation.CameraSettingsLocationCreationScreen
import io.evsavan.zalravio.presentation.mobile.locations.location.viewModel.LocationSelectionViewModel
import io.evsavan.zalravio.presentation.mobile.locations.room.view.roomSelection.CameraSettingsRoomSelectionScreen

data class CameraSettingsLocationSelectionScreen(private val cameraId: String) : UniqueScreen() {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The factory gets a one-element list holding only this screen's camera id.
        val model = getScreenModel<LocationSelectionViewModel, LocationSelectionViewModel.Factory> {
            it.create(listOf(cameraId))
        }

        val locations = model.locations.collectAsState()
        val selectedLocation = model.selectedLocation.collectAsState()

        BackHandler { onBack(navigator) }

        // Without any locations there is nothing to select, so go straight to creating one
        LaunchedEffect(locations.value) {
            // A null list leaves the screen showing. Only a non-null empty list triggers the
            // redirect, and the effect re-runs each time the list value changes.
            locations.value?.let {
                if (it.isEmpty()) {
                    // Uses replace rather than push, so this selection screen is dropped from the
                    // stack instead of staying beneath the creation screen.
                    navigator.replace(CameraSettingsLocationCreationScreen(true, cameraId))
                }
            }
        }

        LocationSelectionScreenContent(
            locations = locations,
            selectedLocation = selectedLocation,
            isSingleCamera = true,
            onBackClick = { onBack(navigator) },
            onContinueClick = { onContinueClick(navigator, this, it) },
            onLocationSelected = { model.onLocationSelected(it) },
            onAddLocationClick = { onAddLocationClick(model, navigator, this) },
        )
    }

    /**
     * Both the system back gesture and the content's back click end here, unwinding every screen
     * above the root.
     */
    private fun onBack(navigator: Navigator) {
        navigator.popUntilRoot()
    }

    private fun onContinueClick(
        navigator: Navigator,
        currentScreen: CameraSettingsLocationSelectionScreen,
        locationUI: LocationUi
    ) {
        // A selected location whose id is null makes Continue throw instead of navigating.
        val locationId = locationUI.id ?: throw IllegalStateException("Location with ID == null")
        navigator.push(CameraSettingsRoomSelectionScreen(locationId, currentScreen.cameraId, false))
    }

    private fun onAddLocationClick(
        model: LocationSelectionViewModel,
        navigator: Navigator,
        currentScreen: CameraSettingsLocationSelectionScreen
    ) {
        // A non-empty list pushes creation with false and keeps this screen underneath. An empty
        // or null list replaces this screen with creation and true, the same as the automatic
        // redirect.
        model.locations.value?.let {
            if (it.isNotEmpty()) {
                navigator.push(CameraSettingsLocationCreationScreen(false, currentScreen.cameraId))
            } else {
                navigator.replace(CameraSettingsLocationCreationScreen(true, currentScreen.cameraId))
            }
        } ?: navigator.replace(CameraSettingsLocationCreationScreen(true, currentScreen.cameraId))
    }
}

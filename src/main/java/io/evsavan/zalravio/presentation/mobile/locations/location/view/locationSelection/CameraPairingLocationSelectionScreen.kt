/*
 * A Voyager screen in the camera-pairing flow where the user picks a location for the given
 * cameras. It gets a LocationSelectionViewModel created for the camera ids, collects its locations
 * and selected-location states, and passes them with callbacks to LocationSelectionScreenContent.
 * Continuing pushes room selection for the chosen location. Adding a location opens the creation
 * screen. System back and the on-screen back button share one route that uses replaceUntil with
 * the dashboard screen and a monitor screen for the first camera.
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
import io.evsavan.zalravio.application.utils.replaceUntil
import io.evsavan.zalravio.locations.model.LocationUi
import io.evsavan.zalravio.presentation.mobile.dashboard.view.DashboardScreen
import io.evsavan.zalravio.presentation.mobile.locations.location.view.locationCreation.CameraPairingLocationCreationScreen
import io.evsavan.zalravio.presentation.mobile.locations.location.viewModel.LocationSelectionViewModel
import io.evsavan.zalravio.presentation.mobile.locations.room.view.roomSelection.CameraPairingRoomSelectionScreen
import io.evsavan.zalravio.presentation.mobile.monitor.view.screen.MonitorScreen

data class CameraPairingLocationSelectionScreen(
    private val cameraIds: List<String>,
    private val registeredByOwner: Boolean,
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val model = getScreenModel<LocationSelectionViewModel, LocationSelectionViewModel.Factory> { factory ->
            factory.create(cameraIds = cameraIds)
        }

        val locationsState = model.locations.collectAsState()
        val selectedLocationState = model.selectedLocation.collectAsState()

        // Enabled unconditionally, so system back always takes the same route as the back button
        // instead of popping this screen.
        BackHandler(true) {
            onBack(navigator)
        }

        val locations = locationsState.value

        // Without any locations the user goes straight to location creation
        LaunchedEffect(locations) {
            // A null list is not treated as empty here, so nothing happens until a non-null empty
            // list arrives; replace swaps this screen out rather than stacking creation on top of
            // it.
            if (locationsState.value?.isEmpty() == true) {
                navigator.replace(
                    CameraPairingLocationCreationScreen(
                        isFirstLocation = true,
                        registeredByOwner = registeredByOwner,
                        cameraIds = cameraIds,
                    )
                )
            }
        }

        // True for zero or one camera; the content receives it as isSingleCamera.
        val showBackButton = cameraIds.size <= 1

        LocationSelectionScreenContent(
            locations = locationsState,
            selectedLocation = selectedLocationState,
            isSingleCamera = showBackButton,
            onBackClick = { onBack(navigator) },
            onContinueClick = {
                onContinueClick(navigator, it)
            },
            onLocationSelected = model::onLocationSelected,
            onAddLocationClick = { onAddLocationClick(model, navigator) }
        )
    }

    private fun onBack(navigator: Navigator) {
        // Requires a non-empty cameraIds, because first() throws NoSuchElementException on an
        // empty list.
        navigator.replaceUntil(
            { it is DashboardScreen },
            false,
            MonitorScreen(cameraIds.first()),
        )
    }

    private fun onContinueClick(
        navigator: Navigator,
        location: LocationUi
    ) {
        // A location without an id aborts with IllegalStateException instead of navigating;
        // isFirstRoomInFirstLocation is always false on this path.
        val locationId = location.id ?: error("Location with ID == null")
        navigator.push(
            CameraPairingRoomSelectionScreen(
                locationId = locationId,
                cameraIds = cameraIds,
                isFirstRoomInFirstLocation = false,
                registeredByOwner = registeredByOwner,
            )
        )
    }

    private fun onAddLocationClick(
        model: LocationSelectionViewModel,
        navigator: Navigator
    ) {
        // Null and empty lists are handled alike: with null or [] the creation screen replaces
        // this one with isFirstLocation true; with three locations it is pushed with
        // isFirstLocation false.
        val replacement = model.locations.value.isNullOrEmpty()
        val isFirstCreation = replacement
        navigator.apply {
            val screen = CameraPairingLocationCreationScreen(
                isFirstLocation = isFirstCreation,
                registeredByOwner = registeredByOwner,
                cameraIds = cameraIds,
            )
            if (replacement) {
                replace(screen)
            } else {
                push(screen)
            }
        }
    }
}

/*
 * Lets the user pick a location for one or more cameras, as a Voyager screen whose state comes
 * from a LocationSelectionViewModel built with the screen's camera IDs. The screen collects the
 * model's location list and current selection and hands both to LocationSelectionScreenContent.
 * Once the list has loaded and turns out empty, it replaces itself with the location-creation
 * screen marked as the first location. Continue pushes the room-selection screen for the chosen
 * location, and adding a location either pushes or replaces the creation screen depending on
 * whether locations exist.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view.locationSelection

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraGroups.model.LocationUi
import io.evsavan.zalravio.cameraGroups.presentation.location.view.locationCreation.DashboardCamerasLocationCreationScreen
import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationSelectionViewModel
import io.evsavan.zalravio.cameraGroups.presentation.room.view.roomSelection.DashboardCamerasRoomSelectionScreen
import kotlinx.collections.immutable.ImmutableList

/**
 * As a data class, two instances with equal cameraIds compare equal.
 */
data class DashboardCamerasLocationSelectionScreen(
    private val cameraIds: ImmutableList<String>
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The factory receives cameraIds, so the model is created for exactly this set of cameras.
        val screenModel = getScreenModel<LocationSelectionViewModel, LocationSelectionViewModel.Factory> {
            it.create(cameraIds)
        }
        // Computed once per composition: zero or one ID gives true, two IDs give false.
        val isSingleCamera = remember { cameraIds.count() <= 1 }
        val locationsState = screenModel.locations.collectAsState()
        val selectedLocationState = screenModel.selectedLocation.collectAsState()

        BackHandler {
            navigator.pop()
        }

        // With no locations at all, go straight to creating the first one
        LaunchedEffect(locationsState.value) {
            // A null list means locations have not loaded yet, so nothing happens until a real
            // list arrives.
            val locations = locationsState.value ?: return@LaunchedEffect
            if (locations.isEmpty()) {
                // Replace removes this screen from the stack, so going back from creation does not
                // return to an empty selection list.
                navigator.replace(DashboardCamerasLocationCreationScreen(true, cameraIds))
            }
        }

        // Remembering the lambda keeps the same instance across recompositions instead of passing
        // a new one each time.
        val onLocationSelected = remember<(LocationUi) -> Unit> {
            { screenModel.onLocationSelected(it) }
        }

        LocationSelectionScreenContent(
            locations = locationsState,
            selectedLocation = selectedLocationState,
            isSingleCamera = isSingleCamera,
            onBackClick = { navigator.pop() },
            onContinueClick = { location -> onContinueClick(navigator, this, location) },
            onLocationSelected = onLocationSelected,
            onAddLocationClick = { onAddLocationClick(screenModel, navigator, this) }
        )
    }

    private fun onContinueClick(
        navigator: Navigator,
        screen: DashboardCamerasLocationSelectionScreen,
        location: LocationUi
    ) {
        navigator.push(
            DashboardCamerasRoomSelectionScreen(
                locationId = location.id ?: error("Location with ID == null"),
                cameraIds = screen.cameraIds,
                isFirstRoomInFirstLocation = false
            )
        )
    }

    private fun onAddLocationClick(
        screenModel: LocationSelectionViewModel,
        navigator: Navigator,
        screen: DashboardCamerasLocationSelectionScreen
    ) {
        // Comparing with false sends a null (unloaded) list to the same branch as an empty one.
        if (screenModel.locations.value?.isEmpty() == false) {
            navigator.push(
                DashboardCamerasLocationCreationScreen(
                    isFirstLocation = false,
                    cameraIds = screen.cameraIds
                )
            )
        } else {
            navigator.replace(
                DashboardCamerasLocationCreationScreen(
                    isFirstLocation = true,
                    cameraIds = screen.cameraIds
                )
            )
        }
    }
}

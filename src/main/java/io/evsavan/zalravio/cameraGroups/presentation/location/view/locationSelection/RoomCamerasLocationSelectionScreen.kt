/*
 * Shows the locations available to a given set of cameras and lets the user pick one, add a new
 * one, or go on to choose a room. The view model is built through its factory from cameraIds and
 * exposes the location list and the current selection as state flows that the content reads. Once
 * the list has loaded and turns out empty, this screen swaps itself for the creation screen marked
 * as the first location. Continue pushes room selection with the chosen location's id.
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
import io.evsavan.zalravio.cameraGroups.presentation.location.view.locationCreation.RoomCamerasLocationCreationScreen
import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationSelectionViewModel
import io.evsavan.zalravio.cameraGroups.presentation.room.view.roomSelection.RoomCamerasRoomSelectionScreen
import kotlinx.collections.immutable.ImmutableList

data class RoomCamerasLocationSelectionScreen(
    private val cameraIds: ImmutableList<String>,
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = getScreenModel<LocationSelectionViewModel, LocationSelectionViewModel.Factory> {
            it.create(cameraIds)
        }

        // Worked out once and kept across recompositions: true when zero or one camera id was
        // passed, and handed to the content as isSingleCamera.
        val isLocationsEmpty = remember { cameraIds.size <= 1 }
        val locations = viewModel.locations.collectAsState()
        val selectedLocation = viewModel.selectedLocation.collectAsState()

        BackHandler {
            navigator.pop()
        }

        // An empty location list means the user has to create one first
        LaunchedEffect(locations.value) {
            // A null list counts as not yet loaded, so only a loaded empty list navigates. Replace
            // takes this screen off the back stack, so going back never lands on an empty list.
            if (locations.value?.isEmpty() == true) {
                navigator.replace(
                    RoomCamerasLocationCreationScreen(
                        isFirstLocation = true,
                        cameraIds = cameraIds
                    )
                )
            }
        }

        // Remembered so the same lambda instance is passed on every recomposition.
        val onLocationSelected = remember {
            { location: LocationUi -> viewModel.onLocationSelected(location) }
        }

        LocationSelectionScreenContent(
            locations = locations,
            selectedLocation = selectedLocation,
            isSingleCamera = isLocationsEmpty,
            onBackClick = { navigator.pop() },
            onContinueClick = { location -> onContinueClick(navigator, this, location) },
            onLocationSelected = onLocationSelected,
            onAddLocationClick = {
                onAddLocationClick(viewModel, navigator, this)
            },
        )
    }

    private companion object {
        private fun onAddLocationClick(
            viewModel: LocationSelectionViewModel,
            navigator: Navigator,
            roomCamerasLocationSelectionScreen: RoomCamerasLocationSelectionScreen,
        ) {
            // Null and empty are both treated as having no locations.
            val isLocationsNotEmpty = !viewModel.locations.value.isNullOrEmpty()

            val screen = if (isLocationsNotEmpty) {
                RoomCamerasLocationCreationScreen(
                    isFirstLocation = false,
                    cameraIds = roomCamerasLocationSelectionScreen.cameraIds
                )
            } else {
                RoomCamerasLocationCreationScreen(
                    isFirstLocation = true,
                    cameraIds = roomCamerasLocationSelectionScreen.cameraIds
                )
            }

            // With existing locations, push keeps this screen underneath to return to. With none,
            // replace drops it, the same as the LaunchedEffect does.
            if (isLocationsNotEmpty) {
                navigator.push(screen)
            } else {
                navigator.replace(screen)
            }
        }

        private fun onContinueClick(
            navigator: Navigator,
            roomCamerasLocationSelectionScreen: RoomCamerasLocationSelectionScreen,
            continueClickedOninLocation: LocationUi,
        ) {
            // A location without an id can't be passed on, so continuing throws instead of
            // navigating.
            val locationId = continueClickedOninLocation.id
                ?: throw IllegalStateException("Location with ID == null")
            val cameraIds = roomCamerasLocationSelectionScreen.cameraIds
            // The room selection screen always gets isFirstRoomInFirstLocation = false on this
            // path.
            navigator.push(
                RoomCamerasRoomSelectionScreen(
                    cameraIds = cameraIds,
                    locationId = locationId,
                    isFirstRoomInFirstLocation = false
                )
            )
        }
    }
}

/*
 * Shows a location picker for one camera's settings inside a bottom sheet, backed by a view model
 * built for that camera's ID. The view model's location list and selected location are collected
 * as state and passed to the content composable. Continuing pushes the room picker for the chosen
 * location. Adding a location opens the creation screen, replacing this screen when the list is
 * null or empty and stacking on top of it otherwise.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view.locationSelection

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraGroups.presentation.location.view.locationCreation.CameraSettingsLocationCreationScreen
import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationSelectionViewModel
import io.evsavan.zalravio.cameraGroups.presentation.room.view.roomSelection.CameraSettingsRoomSelectionScreen

data class CameraSettingsLocationSelectionScreen(private val cameraId: String) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The factory receives a one-element list holding only this screen's camera ID.
        val locationSelectionViewModel = getScreenModel<LocationSelectionViewModel, LocationSelectionViewModel.Factory> {
            it.create(listOf(cameraId))
        }
        val locationsState = locationSelectionViewModel.locations.collectAsState()
        val selectedLocation = locationSelectionViewModel.selectedLocation.collectAsState()
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow

        // System back hides the whole bottom sheet instead of popping this navigator's stack.
        BackHandler(onBack = {
            bottomSheetNavigator.hide()
        })
        // With no locations loaded, go straight to creating the first one
        LaunchedEffect(locationsState.value) {
            // A null list means nothing is loaded yet, so only a loaded empty list triggers the
            // redirect.
            locationsState.value?.let {
                if (it.isEmpty()) {
                    // Replace drops this screen from the stack, so going back never lands on an
                    // empty picker.
                    navigator.replace(CameraSettingsLocationCreationScreen(true, cameraId))
                }
            }
        }
        LocationSelectionScreenContent(
            locations = locationsState,
            selectedLocation = selectedLocation,
            isSingleCamera = true,
            onBackClick = {
                bottomSheetNavigator.hide()
            },
            onContinueClick = { locationUi ->
                val locationId = locationUi.id ?: error("Location with ID == null")
                navigator.push(
                    CameraSettingsRoomSelectionScreen(
                        locationId,
                        cameraId,
                        false
                    )
                )
            },
            onLocationSelected = locationSelectionViewModel::onLocationSelected,
            onAddLocationClick = {
                if (locationSelectionViewModel.locations.value.isNullOrEmpty()) {
                    navigator.replace(CameraSettingsLocationCreationScreen(true, cameraId))
                } else {
                    navigator.push(CameraSettingsLocationCreationScreen(false, cameraId))
                }
            }
        )
    }

}

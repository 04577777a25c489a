/*
 * Shows the location-creation form for a location that is not the first, saves input through the
 * view model and swaps to the new location's details once creation is reported.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view.locationCreation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraGroups.presentation.location.view.LocationDetailsScreen
import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationCreationViewModel

class LocationCreationDefaultScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val locationViewModel = getViewModel<LocationCreationViewModel>()
        // Keyed on the view model, so collection starts once and restarts only for a different
        // instance.
        LaunchedEffect(locationViewModel) {
            // replace swaps out this screen, so back from the details skips the creation form.
            locationViewModel.events.collect { event ->
                when (event) {
                    is LocationCreationViewModel.Event.LocationCreated -> navigator.replace(
                        LocationDetailsScreen(locationId = event.locationId)
                    )
                }
            }
        }
        LocationCreationScreenContent(
            isFirstLocation = false,
            onBackClick = { navigator.pop() },
            onContinueClick = { locationViewModel.saveLocation(it) }
        )
    }
}

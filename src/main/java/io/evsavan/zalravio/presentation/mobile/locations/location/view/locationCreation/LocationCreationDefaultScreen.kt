/*
 * Hosts the location-creation form as a Voyager screen for a location that is not the first one.
 * It saves the entered data through the view model and opens the new location's details once the
 * view model reports that the location was created.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.view.locationCreation

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.locations.location.view.LocationDetailsScreen
import io.evsavan.zalravio.presentation.mobile.locations.location.viewModel.LocationCreationViewModel
import org.orbitmvi.orbit.compose.collectSideEffect

class LocationCreationDefaultScreen :
    UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = getViewModel<LocationCreationViewModel>()
        // Side effects are collected only while this screen is in composition, so a
        // LocationCreated event carries the id that is used for navigation.
        viewModel.collectSideEffect {
            when (it) {
                is LocationCreationViewModel.Event.LocationCreated -> {
                    // replace, rather than push, removes this form from the back stack, so going
                    // back from the details skips the finished form.
                    navigator.replace(
                        LocationDetailsScreen(
                            locationId = it.locationId
                        )
                    )
                }
            }
        }

        LocationCreationScreenContent(
            isFirstLocation = false,
            onBackClick = { navigator.pop() },
            onContinueClick = { viewModel.saveLocation(it) }
        )
    }
}

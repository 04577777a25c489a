/*
 * Shows the location-creation form and, once the view model reports that a location was created,
 * moves on to room selection for that location. The camera ids and first-location flag are carried
 * along to that next screen. The form's continue callback calls saveLocation, and the resulting
 * LocationCreated side effect drives the navigation.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.view.locationCreation

import android.os.Parcelable

import androidx.compose.runtime.Composable

import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.locations.location.viewModel.LocationCreationViewModel
import io.evsavan.zalravio.presentation.mobile.locations.room.view.roomSelection.RoomCamerasRoomSelectionScreen

import kotlinx.collections.immutable.ImmutableList
import kotlinx.parcelize.Parcelize

import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * Parcelize generates the Parcelable code from the two constructor properties.
 */
@Parcelize
data class RoomCamerasLocationCreationScreen(
    val isFirstLocation: Boolean,
    val cameraIds: ImmutableList<String>
) : UniqueScreen(), Parcelable {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = getViewModel<LocationCreationViewModel>()

        viewModel.collectSideEffect {
            when (it) {
                is LocationCreationViewModel.Event.LocationCreated -> {
                    // Replace, rather than push, so that going back from room selection does not
                    // return to this form.
                    navigator.replace(
                        RoomCamerasRoomSelectionScreen(
                            locationId = it.locationId,
                            cameraIds = cameraIds,
                            isFirstRoomInFirstLocation = isFirstLocation
                        )
                    )
                }
            }
        }

        // Back pops this screen without saving. Continue passes the entered value to saveLocation,
        // whose outcome arrives through the side effect above.
        LocationCreationScreenContent(
            isFirstLocation = isFirstLocation,
            onBackClick = { navigator.pop() },
            onContinueClick = {
                viewModel.saveLocation(it)
            }
        )
    }
}

/*
 * Shows the location creation form during camera pairing, and moves on to the room creation step
 * for the same cameras once a location is saved. The continue action passes the form's value to
 * the view model's saveLocation, and its LocationCreated side effect then drives navigation.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.view.locationCreation

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.locations.location.viewModel.LocationCreationViewModel
import io.evsavan.zalravio.presentation.mobile.locations.room.view.roomCreation.CameraPairingRoomCreationScreen
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * All three constructor values pass unchanged to the room creation screen.
 */
data class CameraPairingLocationCreationScreen(
    private val isFirstLocation: Boolean,
    private val registeredByOwner: Boolean,
    private val cameraIds: List<String>
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val model = getViewModel<LocationCreationViewModel>()

        // replace swaps out this screen instead of pushing, so going back from room creation does
        // not return to this form.
        model.collectSideEffect { event ->
            when (event) {
                is LocationCreationViewModel.Event.LocationCreated -> navigator.replace(
                    CameraPairingRoomCreationScreen(
                        event.locationId,
                        cameraIds,
                        isFirstLocation,
                        registeredByOwner
                    )
                )
            }
        }
        LocationCreationScreenContent(
            isFirstLocation = isFirstLocation,
            onBackClick = { navigator.pop() },
            onContinueClick = {
                model.saveLocation(it)
            }
        )
    }
}

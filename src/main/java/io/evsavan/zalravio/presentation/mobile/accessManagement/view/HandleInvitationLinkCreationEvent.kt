/*
 * Turns each invitation link creation event into a UI effect: a navigation, a toast, or a flag
 * that shows a dialog. The caller owns the MutableState flags, and this function only ever sets
 * them to true.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.view

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel.InvitationLinkCreationViewModel.Event

internal suspend fun handleInvitationLinkCreationEvent(
    event: Event,
    navigator: Navigator,
    screen: InvitationLinkCreationScreen,
    context: Context,
    showCamerasCantBeShared: MutableState<Boolean>,
    showSingleCameraCantBeShared: MutableState<Boolean>,
    shareableCameraIds: MutableState<List<String>>,
    showSomeCamerasCantBeShared: MutableState<Boolean>,
) {
    when (event) {
        is Event.LinkCreated -> {
            // Replace rather than push, so the creation screen leaves the back stack. The details
            // screen receives the new link id and this screen's camera ids.
            navigator.replace(
                InvitationLinkDetailsScreen(event.id, screen.cameraIds, false),
            )
        }

        is Event.Error -> {
            Toast
                .makeText(
                    context,
                    event.message,
                    Toast.LENGTH_SHORT,
                ).show()
        }

        Event.ShowCamerasCantBeShared -> {
            showCamerasCantBeShared.value = true
        }

        Event.ShowSingleCameraCantBeShared -> {
            showSingleCameraCantBeShared.value = true
        }

        is Event.ShowSomeCamerasCantBeShared -> {
            // The ids are written before the flag, so whatever reacts to the flag already sees the
            // shareable cameras.
            shareableCameraIds.value = event.shareableCameraIds
            showSomeCamerasCantBeShared.value = true
        }
    }
}

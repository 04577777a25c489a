/*
 * Routes registration events from the connecting-progress screen. Both failure events go to that
 * screen's pair-error handler. A registered camera instead leads, after a pause, to the location
 * selection screen for that camera.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.cameraphone.view

import android.content.Context

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.presentation.mobile.cameraRegistration.cameraphone.viewmodel.CameraphoneRegistrationViewModel
import io.evsavan.zalravio.presentation.mobile.locations.location.view.locationSelection.CameraPairingLocationSelectionScreen

import kotlinx.coroutines.delay

internal suspend fun handleConnectingProgressEvent(
    event: CameraphoneRegistrationViewModel.Event,
    navigator: Navigator,
    context: Context
) {
    when (event) {
        is CameraphoneRegistrationViewModel.Event.UnexpectedError,
        is CameraphoneRegistrationViewModel.Event.CameraNotCreated -> {
            CameraphoneRegistrationConnectingProgressScreen.onCameraPairError(
                context,
                navigator,
            )
        }

        is CameraphoneRegistrationViewModel.Event.CameraRegistered -> {
            // Wait one second before switching the parent navigator to location selection
            delay(1000)
            // This call works on the parent navigator, so the whole registration flow is replaced
            // rather than just this screen, and nothing happens when there is no parent. The new
            // camera's id is passed as a one-element list.
            navigator.parent?.replace(
                CameraPairingLocationSelectionScreen(
                    listOf(event.cameraId),
                    true,
                )
            )
        }
    }
}

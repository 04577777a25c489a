/*
 * Routes registration events from the QR code screen. A registered camera leads to the
 * connecting-progress screen with its id. Either failure goes to the QR screen's pair-error
 * handler.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.cameraphone.view

import android.content.Context

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.presentation.mobile.cameraRegistration.cameraphone.viewmodel.CameraphoneRegistrationViewModel

internal suspend fun handleQRCodeEvent(
    event: CameraphoneRegistrationViewModel.Event,
    navigator: Navigator,
    context: Context
) {
    when (event) {
        is CameraphoneRegistrationViewModel.Event.CameraRegistered -> {
            // Replace rather than push, so the QR screen leaves the back stack.
            navigator.replace(CameraphoneRegistrationConnectingProgressScreen(event.cameraId))
        }

        is CameraphoneRegistrationViewModel.Event.UnexpectedError,
        is CameraphoneRegistrationViewModel.Event.CameraNotCreated -> {
            CameraphoneRegistrationQRCodeScreen.onCameraPairError(context, navigator)
        }
    }
}

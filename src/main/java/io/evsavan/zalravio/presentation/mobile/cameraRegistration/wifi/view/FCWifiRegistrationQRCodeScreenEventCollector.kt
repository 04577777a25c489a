/*
 * Turns view model events from the Wi-Fi QR code screen into navigation, and only a registered
 * camera leads anywhere.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.view

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel.FCWifiRegistrationViewModel

/**
 * Forwards view model events to the same navigation as the screen's onSuccess.
 */
private class FCWifiRegistrationQRCodeScreenEventCollector (
    private val navigator: Navigator
) {
    operator fun invoke(event: FCWifiRegistrationViewModel.Event) {
        // Every other event falls through to Unit and is ignored.
        when (event) {
            is FCWifiRegistrationViewModel.Event.CameraRegistered -> {
                // replaceAll swaps the whole back stack for the progress screen, so back cannot
                // return to the QR code screen.
                navigator.replaceAll(FCWifiRegistrationConnectingProgressScreen())
            }

            else -> Unit
        }
    }
}

package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.view

import cafe.adriel.voyager.navigator.Navigator

private class FCWifiRegistrationQRCodeScreenOnSuccessAction(
    private val navigator: Navigator,
) {
    /**
     * Navigates as the screen's onSuccess and the event path do, so both routes end on the same
     * navigation.
     */
    operator fun invoke() {
        navigator.replaceAll(FCWifiRegistrationConnectingProgressScreen())
    }
}

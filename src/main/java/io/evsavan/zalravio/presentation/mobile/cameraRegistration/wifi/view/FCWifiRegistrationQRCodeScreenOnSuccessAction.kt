package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.view

import cafe.adriel.voyager.navigator.Navigator

private class FCWifiRegistrationQRCodeScreenOnSuccessAction(
    private val navigator: Navigator,
) {
    /**
     * Goes through the same onSuccess as the event path, so both routes end on the same
     * navigation.
     */
    operator fun invoke() {
        FCWifiRegistrationQRCodeScreen.Content.onSuccess(navigator)
    }
}

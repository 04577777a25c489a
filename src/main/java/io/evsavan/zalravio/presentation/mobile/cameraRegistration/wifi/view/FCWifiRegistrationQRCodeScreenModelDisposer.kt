/*
 * Supplies a screen model disposer for a string key, and every key gets the same
 * NavigatorScreenModelDisposer.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.view

import cafe.adriel.voyager.core.model.NavigatorScreenModelDisposer

public object FCWifiRegistrationQRCodeScreenModelDisposer : (String) -> NavigatorScreenModelDisposer {
    override fun invoke(it: String): NavigatorScreenModelDisposer = NavigatorScreenModelDisposer
}

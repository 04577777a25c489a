/*
 * Stores the password field's whole TextFieldValue, including selection and composition along with
 * the text, in the screen state through an Orbit reduce.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel

import androidx.compose.ui.text.input.TextFieldValue
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel.FCWifiRegistrationViewModel.Event
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel.FCWifiRegistrationViewModel.State
import org.orbitmvi.orbit.annotation.OrbitExperimental
import org.orbitmvi.orbit.syntax.Syntax

@OptIn(OrbitExperimental::class)
internal suspend fun Syntax<State, Event>.setWifiPassword(password: TextFieldValue) {
    reduce {
        // runCameraRegistration reads only this value's text, when a Registering state arrives, so
        // later edits do not change an already built QR code.
        state.copy(wifiPassword = password)
    }
}

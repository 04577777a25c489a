/*
 * Writes the given flag into state as isWifiScanEnabled through a single Orbit reduce and changes
 * nothing else.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<FCWifiRegistrationViewModel.State, FCWifiRegistrationViewModel.Event>.isWifiScanDenied(
    scanEnabled: Boolean,
) {
    reduce {
        state.copy(
            isWifiScanEnabled = scanEnabled
        )
    }
}

/*
 * Sets hasNavigatedToCameraUpdate to true through an Orbit reduce; nothing here clears it, so the
 * flag stays set until another reducer changes it.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel

import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel.FCWifiRegistrationViewModel.Event
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel.FCWifiRegistrationViewModel.State
import org.orbitmvi.orbit.annotation.OrbitExperimental
import org.orbitmvi.orbit.syntax.Syntax

@OptIn(OrbitExperimental::class)
internal suspend fun Syntax<State, Event>.setHasNavigatedToCameraUpdate() {
    reduce {
        // A second call leaves the state equal, since copy overwrites only this one field.
        state.copy(hasNavigatedToCameraUpdate = true)
    }
}

/*
 * Waits the given time, then, if no devices have been found, stops discovery and posts the side
 * effect that shows the unable-to-find screen.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel

import kotlinx.coroutines.delay
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun FCWiredRegistrationViewModel.awaitDiscoveryTimeout(
    timeoutMillis: Long,
    syntax: Syntax<FCWiredRegistrationViewModel.State, FCWiredRegistrationViewModel.Event>,
) {
    delay(timeoutMillis)
    if (onvifDevicesMapFlow.value.isEmpty()) {
        this.stopDiscovery()
        syntax.postSideEffect(FCWiredRegistrationViewModel.Event.ShowUnableToFindScreen)
    }
}

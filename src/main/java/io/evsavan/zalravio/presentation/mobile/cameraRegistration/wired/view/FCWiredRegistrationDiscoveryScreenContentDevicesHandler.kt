/*
 * Moves the wired registration flow on to device selection once discovery has found a device, and
 * chooses how much of the back stack to replace.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.view

import androidx.compose.runtime.State

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.application.utils.replaceUntil
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel.FCWiredRegistrationViewModel

internal class FCWiredRegistrationDiscoveryScreenContentDevicesHandler(
    private val navigator: Navigator,
    private val state: FCWiredRegistrationViewModel.State,
) {
    fun onDiscoveredDevicesChanged() {
        // An empty device list leaves the stack untouched.
        if (state.discoveredDevices.isNotEmpty()) {
            // Checks the whole back stack, not just the top, for a start screen.
            val startScreenExists = navigator.items.any { it is FCWiredRegistrationStartScreen }
            if (startScreenExists) {
                // With a start screen present, replaceUntil uses it as the anchor for placing
                // device selection.
                navigator.replaceUntil(
                    predicate = { it is FCWiredRegistrationStartScreen },
                    screen = FCWiredRegistrationDeviceSelectionScreen()
                )
            } else {
                // Without a start screen, only the top screen is swapped.
                navigator.replace(FCWiredRegistrationDeviceSelectionScreen())
            }
        }
    }
}

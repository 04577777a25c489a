/*
 * Retriggers camera discovery every ten seconds, but only while the view model says discovery is
 * in progress; the loop ends only when its coroutine is cancelled.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

internal class DiscoveryPoll(
    private val viewModel: FCWiredRegistrationViewModel,
) {

    suspend fun run() {
        while (true) {
            // The flag is read fresh on each pass, so clearing it pauses discovery without
            // stopping the loop.
            if (viewModel.discoveryInProgress) {
                viewModel.startDiscovery()
            }
            delay(10.seconds)
        }
    }
}

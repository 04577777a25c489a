/*
 * Stops camera discovery in the view model when the lifecycle stop-or-dispose effect runs.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.view

import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel.FCWiredRegistrationViewModel

public class FCWiredRegistrationDiscoveryScreenContentStopOrDisposeResult(
    private val scope: LifecycleStartStopEffectScope,
    private val viewModel: FCWiredRegistrationViewModel
) : LifecycleStopOrDisposeEffectResult {
    /**
     * Runs when the lifecycle owner stops or the effect leaves composition, so discovery does not
     * keep running off screen.
     */
    override fun runStopOrDisposeEffect() {
        viewModel.stopDiscovery()
    }
}

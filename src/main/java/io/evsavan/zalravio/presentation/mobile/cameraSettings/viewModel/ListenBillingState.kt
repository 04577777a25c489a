/*
 * Copies every billing state emitted for cameraId into state; the call suspends until that flow
 * completes.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.viewModel

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun MonitorSettingsViewModel.listenBillingState(
    syntax: Syntax<MonitorSettingsViewModel.State, *>,
) {
    getCameraSettingsModernBillingStateUseCase(cameraId).collect { billingState ->
        syntax.reduce { state.copy(modernBillingState = billingState) }
    }
}

/*
 * Registers the currently selected camera and routes each registration state to
 * RegistrationStateCollector, suspending until that registration flow completes.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun FCWiredRegistrationViewModel.registerSelectedCamera(
    syntax: Syntax<FCWiredRegistrationViewModel.State, FCWiredRegistrationViewModel.Event>,
) {
    // Any missing piece below ends the call without posting a side effect.
    val zalravioCamera = syntax.state.selectedDiscoveredDevice ?: return
    val onvifCamera = zalravioCamera.onvifDevice ?: return

    val zalravioCameraScope = getZalravioScope(onvifCamera) ?: return

    val registrationFlow = cameraRegistrar.register(zalravioCameraScope)

    registrationFlow.collect(RegistrationStateCollector(this, syntax))
}

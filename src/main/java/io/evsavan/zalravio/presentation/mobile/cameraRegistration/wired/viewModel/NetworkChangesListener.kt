/*
 * Runs the view model's network-change listening only while the Orbit container has subscribers;
 * repeatOnSubscription cancels it when they leave and restarts it when they return.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel

import org.orbitmvi.orbit.syntax.Syntax

internal class NetworkChangesListener(
    private val viewModel: FCWiredRegistrationViewModel,
) {

    suspend fun run(
        syntax: Syntax<FCWiredRegistrationViewModel.State, FCWiredRegistrationViewModel.Event>,
    ) {
        syntax.repeatOnSubscription {
            viewModel.listenNetworkChanges()
        }
    }
}

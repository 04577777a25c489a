/*
 * While the container has subscribers, mirrors the billing-state flow into the view model's
 * billingState, skipping consecutive equal values.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.view

import kotlinx.coroutines.flow.distinctUntilChanged
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun CloudArchiveViewModel.observeModernBillingState(
    syntax: Syntax<CloudArchiveViewModel.State, CloudArchiveViewModel.SideEffect>
) {
    syntax.repeatOnSubscription {
        getModernBillingStateForPaymentUseCase()
            .distinctUntilChanged()
            .collect { billingState ->
                syntax.reduce {
                    // The copy leaves every other state field unchanged.
                    state.copy(billingState = billingState)
                }
            }
    }
}

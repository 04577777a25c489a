/*
 * Copies each billing state emitted by the use case into the screen state, but only while the
 * container has subscribers.
 */
package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.paymentsandbilling

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<PaymentsAndBillingViewModel.State, PaymentsAndBillingViewModel.Event>.observeBillingState(
    model: PaymentsAndBillingViewModel,
) {
    repeatOnSubscription {
        model.getSettingsModernBillingStateUseCase().collect {
            reduce { state.copy(billingState = it) }
        }
    }
}

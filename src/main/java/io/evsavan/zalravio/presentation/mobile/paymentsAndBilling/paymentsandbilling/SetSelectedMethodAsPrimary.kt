/*
 * Inside an Orbit intent, makes a saved card the selected payment method and raises
 * isPrimaryCardUpdated.
 */
package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.paymentsandbilling

import io.evsavan.zalravio.presentation.mobile.billing.paymentMethods.PaymentMethod
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<PaymentsAndBillingViewModel.State, PaymentsAndBillingViewModel.Event>.setSelectedMethodAsPrimary(
    paymentMethod: PaymentMethod.SavedCard
) {
    // Uses == equality, so picking the card that is already selected skips reduce and leaves the
    // flag unset.
    if (state.selectedPaymentMethod == paymentMethod) {
        return
    }

    reduce {
        state.copy(
            isPrimaryCardUpdated = true,
            selectedPaymentMethod = paymentMethod
        )
    }
}

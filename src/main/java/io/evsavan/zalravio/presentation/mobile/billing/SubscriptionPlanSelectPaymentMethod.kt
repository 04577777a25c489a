/*
 * Stores the user's chosen payment method in the subscription plan state and leaves the list of
 * methods untouched.
 */
package io.evsavan.zalravio.presentation.mobile.billing

import io.evsavan.zalravio.presentation.mobile.billing.paymentMethods.PaymentMethod
import org.orbitmvi.orbit.syntax.Syntax

private suspend fun SubscriptionPlanViewModel.onPaymentMethodSelected(
    syntax: Syntax<SubscriptionPlanViewModel.State, SubscriptionPlanViewModel.Event>,
    paymentMethod: PaymentMethod
) {
    syntax.reduce {
        state.copy(
            selectedPaymentMethod = paymentMethod
        )
    }
}

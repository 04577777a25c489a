/*
 * Keeps state in step with the payment methods stream while the container has subscribers. Each
 * emitted list replaces the shown methods, wrapped as saved cards, and selects the first default
 * one.
 */
package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.paymentsandbilling

import io.evsavan.zalravio.presentation.mobile.billing.paymentMethods.PaymentMethod
import io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.paymentsandbilling.PaymentsAndBillingViewModel.Event
import io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.paymentsandbilling.PaymentsAndBillingViewModel.State
import kotlinx.collections.immutable.toImmutableList
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun PaymentsAndBillingViewModel.paymentMethodsSubscription(syntax: Syntax<State, Event>) {
    syntax.repeatOnSubscription {
        getPaymentMethodsUseCase.invoke().collect { list ->

            val card = list.firstOrNull { it.isDefault }
            // With no default method the selection becomes null, and with several defaults the
            // first in list order wins.
            syntax.reduce {
                state.copy(
                    paymentMethods = list.map { PaymentMethod.SavedCard(it) }.toImmutableList(),
                    selectedPaymentMethod = card?.let { PaymentMethod.SavedCard(it) },
                )
            }

        }
    }
}

/*
 * Runs the payment methods fetch use case on the IO dispatcher and suspends until it completes,
 * without changing state here.
 */
package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.paymentsandbilling

import io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.paymentsandbilling.PaymentsAndBillingViewModel.Event
import io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.paymentsandbilling.PaymentsAndBillingViewModel.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun PaymentsAndBillingViewModel.fetchPaymentMethodsIntent(syntax: Syntax<State, Event>) {
    withContext(
        Dispatchers.IO
    ) {
        fetchPaymentMethodsUseCase.invoke()
        // Ending with Unit makes the block's result Unit, whatever the use case returns.
        Unit
    }
}

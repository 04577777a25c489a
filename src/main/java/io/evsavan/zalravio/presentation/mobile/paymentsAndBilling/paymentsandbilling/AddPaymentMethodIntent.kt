/*
 * Asks the billing repository to create a payment method and, when the response carries a
 * non-empty payment URL, emits an event to open it in a web view. A failure is logged and emits an
 * error event instead. The add-payment-method sheet is closed in both cases.
 */
package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.paymentsandbilling

import io.evsavan.common.log.logE
import io.evsavan.zalravio.billing.data.model.CreatePaymentMethodRequest
import io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.paymentsandbilling.PaymentsAndBillingViewModel.Event
import io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.paymentsandbilling.PaymentsAndBillingViewModel.State
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun PaymentsAndBillingViewModel.addPaymentMethodIntent(
    syntax: Syntax<State, Event>,
) {
    // The same return URL template is passed both in the request and in the navigation event.
    val request = CreatePaymentMethodRequest(
        returnUrl = "zalravio://billing/payment-method/created/{orderId}",
    )

    billingRepository.createPaymentMethod(request)
        .onSuccess { response ->
            val paymentUrl = response.paymentUrl
            // A null or empty URL emits no event, so the sheet just closes with nothing opened.
            if (!paymentUrl.isNullOrEmpty()) {
                syntax.postSideEffect(
                    Event.NavigateToAddPaymentMethodWebView(
                        paymentUrl = paymentUrl,
                        returnUrl = "zalravio://billing/payment-method/created/{orderId}",
                    )
                )
            }
        }
        .onFailure { throwable ->
            logE("PaymentsAndBillingViewModel", "Error: Couldn't create payment method", throwable)
            syntax.postSideEffect(Event.ShowAddPaymentMethodError)
        }

    // Runs after both success and failure
    syntax.reduce {
        state.copy(
            showAddPaymentMethodBottomSheet = false,
        )
    }
}

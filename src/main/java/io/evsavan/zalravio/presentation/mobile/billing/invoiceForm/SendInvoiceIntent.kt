/*
 * Submits a payment request through the view model's billing repository and turns the result into
 * form state plus a one-off event. On success it reports an analytics event and asks the screen to
 * move on. On failure it records and logs the exception, then posts an error message.
 */
package io.evsavan.zalravio.presentation.mobile.billing.invoiceForm

import io.evsavan.common.log.logE
import io.evsavan.zalravio.billing.data.model.CreatePaymentRequest
import io.evsavan.zalravio.presentation.mobile.billing.invoiceForm.InvoiceFormViewModel.Event
import io.evsavan.zalravio.presentation.mobile.billing.invoiceForm.InvoiceFormViewModel.State
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<State, Event>.sendInvoice(
    model: InvoiceFormViewModel,
    paymentRequest: CreatePaymentRequest,
) {
    // The call suspends this intent until the repository answers; both outcome blocks below read
    // this same result.
    val result = model.billingRepository.createPaymentRequest(paymentRequest)

    result.onSuccess {
        model.analyticsSender.reportEvent("invoice_form_submit")

        // Loading is cleared before the side effect is posted in each branch, so the screen shows
        // no spinner when it navigates or shows an error.
        reduce {
            state.copy(isLoading = false)
        }

        postSideEffect(Event.GotoNext)
    }

    result.onFailure { throwable ->
        model.crashlyticsPublisher.recordException(throwable)
        logE("InvoiceFormViewModel", "Send invoice error", throwable)

        reduce {
            state.copy(isLoading = false)
        }

        // A throwable with a null message still yields an Error event, carrying the fallback text.
        postSideEffect(Event.Error(throwable.message ?: "Unknown error"))
    }
}

/*
 * Turns payment result events into alert state. A ShowFinishMessage event copies its message into
 * the alert title and then sets the flag that shows the error alert.
 */
package io.evsavan.zalravio.presentation.mobile.billing.paymentResult

import androidx.compose.runtime.MutableState

private class PaymentResultEventHandler(
    private val showErrorAlertTitle: MutableState<String>,
    private val showErrorAlert: MutableState<Boolean>,
) : suspend (PaymentResultViewModel.Event) -> Unit {
    override suspend fun invoke(event: PaymentResultViewModel.Event) {
        when (event) {
            is PaymentResultViewModel.Event.ShowFinishMessage -> {
                showErrorAlertTitle.value = event.message
                showErrorAlert.value = true
            }
        }
    }
}

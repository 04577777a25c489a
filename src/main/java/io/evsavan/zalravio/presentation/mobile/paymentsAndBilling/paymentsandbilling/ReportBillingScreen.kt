/*
 * Sends one billing_screen analytics event through the model's sender.
 */
package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.paymentsandbilling

internal fun reportBillingScreen(model: PaymentsAndBillingViewModel) {
    model.analyticsSender.reportEvent("billing_screen")
}

/*
 * Invokes the view model's fetchPaymentMethodsUseCase and returns nothing to the caller.
 */
package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.paymentsandbilling

internal suspend fun PaymentsAndBillingViewModel.refetchPaymentMethods() {
    fetchPaymentMethodsUseCase()
}

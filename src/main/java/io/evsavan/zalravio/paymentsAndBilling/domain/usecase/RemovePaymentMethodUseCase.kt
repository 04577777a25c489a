/*
 * Removes a payment method through the billing repository and, only if that succeeds, drops it
 * from the local cache.
 */
package io.evsavan.zalravio.paymentsAndBilling.domain.usecase

import io.evsavan.zalravio.billing.domain.repository.BillingRepository
import io.evsavan.zalravio.paymentsAndBilling.data.source.PaymentMethodsDataSource
import javax.inject.Inject

class RemovePaymentMethodUseCase @Inject constructor(
    private val billingRepository: BillingRepository,
    private val paymentMethodsDataSource: PaymentMethodsDataSource,
) {

    suspend operator fun invoke(paymentMethodId: String): Result<Unit> {
        return billingRepository.removePaymentMethod(paymentMethodId).also { result ->
            if (result.isSuccess) {
                // Updating only after the repository call succeeds keeps the cache from losing a
                // card whose removal failed.
                paymentMethodsDataSource.removePaymentMethod(paymentMethodId)
            }
        }
    }
}

/*
 * Loads payment cards from the billing repository, caches them in the shared data source on
 * success, and logs failures to Crashlytics.
 */
package io.evsavan.zalravio.paymentsAndBilling.domain.usecase

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.billing.domain.models.PaymentMethodCard
import io.evsavan.zalravio.billing.domain.repository.BillingRepository
import io.evsavan.zalravio.paymentsAndBilling.data.source.PaymentMethodsDataSource
import javax.inject.Inject

class FetchPaymentMethodsUseCase @Inject constructor(
    private val billingRepository: BillingRepository,
    private val paymentMethodsDataSource: PaymentMethodsDataSource,
) {

    suspend operator fun invoke(): Result<List<PaymentMethodCard>> {
        return billingRepository.getPaymentMethods().also { result ->
            result.onSuccess { cards ->
                paymentMethodsDataSource.setPaymentMethods(cards)
            }
            // On failure the cached list stays as it was, and the caller still receives the same
            // failed Result.
            result.exceptionOrNull()?.let { error ->
                FirebaseCrashlytics.getInstance().recordException(error)
            }
        }
    }
}

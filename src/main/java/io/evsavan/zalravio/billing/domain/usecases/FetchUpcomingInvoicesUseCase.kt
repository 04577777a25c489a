/*
 * Fetches upcoming invoices from the billing repository, saves them in UpcomingInvoicesProvider
 * only when the call succeeds, and returns the original Result so callers can still react to a
 * failure, which leaves the provider untouched.
 */
package io.evsavan.zalravio.billing.domain.usecases

import io.evsavan.zalravio.application.data.provider.UpcomingInvoicesProvider
import io.evsavan.zalravio.billing.domain.models.UpcomingInvoices
import io.evsavan.zalravio.billing.domain.repository.BillingRepository
import javax.inject.Inject

class FetchUpcomingInvoicesUseCase @Inject constructor(
    private val billingRepository: BillingRepository,
    private val upcomingInvoicesProvider: UpcomingInvoicesProvider
) {
    suspend operator fun invoke(): Result<UpcomingInvoices> {
        val result = billingRepository.getUpcomingInvoices()
        if (result.isSuccess) {
            val upcomingInvoices = result.getOrThrow()
            upcomingInvoicesProvider.setInvoices(upcomingInvoices)
        }
        return result
    }
}

/*
 * Exposes the provider's upcoming-invoices flow unchanged, adding no mapping or filtering.
 */
package io.evsavan.zalravio.billing.domain.usecases

import io.evsavan.zalravio.application.data.provider.UpcomingInvoicesProvider
import io.evsavan.zalravio.billing.domain.models.UpcomingInvoices
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

internal class GetUpcomingInvoicesUseCaseImpl @Inject constructor(
    private val upcomingInvoicesProvider: UpcomingInvoicesProvider,
) : GetUpcomingInvoicesUseCase {

    /**
     * Suspending only by signature, it returns the provider's property directly.
     */
    override suspend fun invoke(): Flow<UpcomingInvoices?> {
        return upcomingInvoicesProvider.invoices
    }
}

/*
 * Derives a payment billing state by combining the pre-order state with upcoming invoices. It
 * emits again whenever either source changes, once both have emitted. A positive pre-order total
 * means debt, invoices alone mean an upcoming payment, and otherwise the result is null.
 */
package io.evsavan.zalravio.billing.domain.usecases

import io.evsavan.zalravio.application.data.provider.PreOrderProvider
import io.evsavan.zalravio.application.data.provider.UpcomingInvoicesProvider
import io.evsavan.zalravio.ui.component.ModernBillingStateForPayment
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class GetModernBillingStateForPaymentUseCaseImpl @Inject constructor(
    private val preOrderProvider: PreOrderProvider,
    private val upcomingInvoicesProvider: UpcomingInvoicesProvider,
) : GetModernBillingStateForPaymentUseCase {

    override fun invoke(): Flow<ModernBillingStateForPayment?> {
        return combine(
            preOrderProvider.preOrderState,
            upcomingInvoicesProvider.invoices,
        ) { preOrder, invoices ->
            when {
                (preOrder?.total ?: 0.0) > 0.0 -> ModernBillingStateForPayment.HasDebt
                // This branch is reached only when the pre-order total is not positive; a missing
                // nearest item or start date falls back to the largest possible Date.
                invoices?.items?.isNotEmpty() ?: false -> ModernBillingStateForPayment.UpcomingPayment(
                    nearestPaymentDate = invoices?.getNearestInvoiceItem()?.startDate ?: Date(Long.MAX_VALUE)
                )
                else -> null
            }
        }
    }
}

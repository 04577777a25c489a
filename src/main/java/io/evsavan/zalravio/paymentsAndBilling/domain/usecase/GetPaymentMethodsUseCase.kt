/*
 * Exposes the cached payment cards as a flow of immutable lists ordered for display.
 */
package io.evsavan.zalravio.paymentsAndBilling.domain.usecase

import io.evsavan.zalravio.billing.domain.models.PaymentMethodCard
import io.evsavan.zalravio.paymentsAndBilling.data.source.PaymentMethodsDataSource
import javax.inject.Inject
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetPaymentMethodsUseCase @Inject constructor(
    private val paymentMethodsDataSource: PaymentMethodsDataSource,
) {
    operator fun invoke(): Flow<PersistentList<PaymentMethodCard>> {
        // Each emission is sorted by cardNumberLast4 into a new list; sortedBy is stable, so cards
        // sharing those digits keep their cached order.
        return paymentMethodsDataSource.paymentMethodsFlow.map { cards ->
            cards.sortedBy { it.cardNumberLast4 }.toPersistentList()
        }
    }
}

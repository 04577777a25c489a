/*
 * Contract for an observable list of payment cards, where callers replace or remove entries and
 * paymentMethodsFlow emits the resulting immutable list.
 */
package io.evsavan.zalravio.paymentsAndBilling.data.source

import io.evsavan.zalravio.billing.domain.models.PaymentMethodCard
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow

interface PaymentMethodsDataSource {
    val paymentMethodsFlow: Flow<ImmutableList<PaymentMethodCard>>
    fun removePaymentMethod(paymentMethodId: String)
    fun setPaymentMethods(list: List<PaymentMethodCard>)
}

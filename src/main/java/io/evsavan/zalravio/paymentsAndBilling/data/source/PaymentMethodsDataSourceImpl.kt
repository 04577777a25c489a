/*
 * Keeps payment cards in memory. Each change edits a private mutable list, then publishes an
 * immutable snapshot to a StateFlow. That flow starts empty and replays the latest list.
 */
package io.evsavan.zalravio.paymentsAndBilling.data.source

import io.evsavan.zalravio.billing.domain.models.PaymentMethodCard
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class PaymentMethodsDataSourceImpl @Inject constructor() : PaymentMethodsDataSource {
    private var paymentMethods: MutableList<PaymentMethodCard> = mutableListOf()
    private val mutablePaymentMethodsFlow = MutableStateFlow(paymentMethods.toImmutableList())
    override val paymentMethodsFlow: Flow<ImmutableList<PaymentMethodCard>>
        get() = mutablePaymentMethodsFlow

    override fun removePaymentMethod(paymentMethodId: String) {
        // Removes every card with a matching id; for an unknown id the list stays the same, and
        // StateFlow does not emit an equal value.
        paymentMethods.removeIf { it.id == paymentMethodId }
        mutablePaymentMethodsFlow.value = paymentMethods.toImmutableList()
    }

    override fun setPaymentMethods(list: List<PaymentMethodCard>) {
        // Copies the input, so later changes to the caller's list do not reach the stored list.
        paymentMethods = list.toMutableList()
        mutablePaymentMethodsFlow.value = paymentMethods.toImmutableList()
    }
}

/*
 * Writes a merged cart list to the billing repository unchanged; it is the final step of the
 * cart-sync pipeline.
 */
package io.evsavan.zalravio.presentation.mobile.billing

import io.evsavan.zalravio.billing.data.model.CartItem
import kotlinx.collections.immutable.ImmutableList

internal class InsertCartItems(
    private val viewModel: SubscriptionPlanViewModel,
) {
    suspend operator fun invoke(it: ImmutableList<CartItem>) {
        viewModel.billingRepository.insertAllCartItems(it)
    }
}

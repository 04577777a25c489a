/*
 * Re-merges the cart whenever payment-required cameras or billing plans change, then writes the
 * merged list to the billing repository.
 */
package io.evsavan.zalravio.presentation.mobile.billing

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

internal class ConfigureCartItemsCollector(
    private val viewModel: SubscriptionPlanViewModel,
) {
    suspend operator fun invoke() {
        // combine starts only after both flows have emitted; null camera values are dropped first.
        combine(
            viewModel.paymentRequiredCamerasFlow.filterNotNull(),
            viewModel.billingRepository.getAllBillingPlansFlow(),
        ) { cameras, plans ->
            MergeCartItems(viewModel)(cameras, plans)
        }.catch { CartItemsMergeError()(this, it) }.collectLatest { InsertCartItems(viewModel)(it) }
    }
}

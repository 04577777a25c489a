/*
 * Builds the merged cart from plans, cameras and the current cart via the view model's mergeData.
 */
package io.evsavan.zalravio.presentation.mobile.billing

import io.evsavan.zalravio.billing.data.model.CartItem
import io.evsavan.zalravio.billing.domain.models.BillingPlan
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.firstOrNull

internal class MergeCartItems(
    private val viewModel: SubscriptionPlanViewModel,
) {
    suspend operator fun invoke(list: ImmutableList<CameraUi>, value: List<BillingPlan>): ImmutableList<CartItem> {
        return viewModel.mergeData(
            value,
            viewModel.cartItemsFlow.firstOrNull() ?: persistentListOf(),
            list,
        )
    }
}

/*
 * Wraps a view-model call as a no-argument function object: invoking it asks the shared
 * SubscriptionPlanViewModel to clear the plan of the one cart item it holds.
 */
package io.evsavan.zalravio.presentation.mobile.billing.cart

import io.evsavan.zalravio.presentation.mobile.billing.SubscriptionPlanViewModel
import io.evsavan.zalravio.presentation.mobile.billing.cart.models.RichCartItem

internal class ClearPlanAction(
    private val sharedViewModel: SubscriptionPlanViewModel,
    private val cartItem: RichCartItem,
) : Function0<Unit> {
    override fun invoke() {
        sharedViewModel.clearPlan(cartItem)
    }
}

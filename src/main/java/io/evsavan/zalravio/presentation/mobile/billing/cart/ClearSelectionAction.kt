/*
 * Invoking this no-argument function calls clearPlan on the shared view model for the captured
 * cart item, the same call ClearPlanAction makes.
 */
package io.evsavan.zalravio.presentation.mobile.billing.cart

import io.evsavan.zalravio.presentation.mobile.billing.SubscriptionPlanViewModel
import io.evsavan.zalravio.presentation.mobile.billing.cart.models.RichCartItem

internal class ClearSelectionAction(
    private val sharedViewModel: SubscriptionPlanViewModel,
    private val cartItem: RichCartItem,
) : Function0<Unit> {
    override fun invoke() {
        sharedViewModel.clearPlan(cartItem)
    }
}

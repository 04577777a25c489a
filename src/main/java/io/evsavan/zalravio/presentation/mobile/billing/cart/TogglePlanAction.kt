/*
 * Checkbox callback for a cart row: it ignores the checked value and asks the view model to toggle
 * the plan for the item's camera, so the result follows the toggle.
 */
package io.evsavan.zalravio.presentation.mobile.billing.cart

import io.evsavan.zalravio.presentation.mobile.billing.SubscriptionPlanViewModel
import io.evsavan.zalravio.presentation.mobile.billing.cart.models.RichCartItem

internal class TogglePlanAction(
    private val sharedViewModel: SubscriptionPlanViewModel,
    private val cartItem: RichCartItem,
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        sharedViewModel.togglePlan(cartItem.camera)
    }
}

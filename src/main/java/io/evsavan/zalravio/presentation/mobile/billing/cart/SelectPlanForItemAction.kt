/*
 * Navigation callback: invoking it pushes a SelectPlanScreen for only this cart item's camera,
 * passing its id as a one-element list.
 */
package io.evsavan.zalravio.presentation.mobile.billing.cart

import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.presentation.mobile.billing.cart.models.RichCartItem
import io.evsavan.zalravio.presentation.mobile.billing.selectPlan.SelectPlanScreen

internal class SelectPlanForItemAction(
    private val navigator: Navigator,
    private val cartItem: RichCartItem,
) : Function0<Unit> {
    override fun invoke() {
        navigator.push(SelectPlanScreen(listOf(cartItem.camera.id)))
    }
}

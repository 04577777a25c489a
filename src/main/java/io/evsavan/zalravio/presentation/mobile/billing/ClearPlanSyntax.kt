/*
 * Sends updateCartItems a one-element list holding a CartItem built from the rich item's camera id
 * with null as its second argument; nothing is read from or reduced into the syntax state.
 */
package io.evsavan.zalravio.presentation.mobile.billing

import io.evsavan.zalravio.billing.data.model.CartItem
import io.evsavan.zalravio.presentation.mobile.billing.cart.models.RichCartItem
import kotlinx.collections.immutable.persistentListOf
import org.orbitmvi.orbit.syntax.Syntax

internal class ClearPlanSyntax(
    private val richCartItem: RichCartItem,
    private val viewModel: SubscriptionPlanViewModel,
) {
    suspend operator fun invoke(syntax: Syntax<SubscriptionPlanViewModel.State, SubscriptionPlanViewModel.Event>) {
        val item = CartItem(richCartItem.camera.id, null)
        viewModel.billingRepository.updateCartItems(persistentListOf(item))
    }
}

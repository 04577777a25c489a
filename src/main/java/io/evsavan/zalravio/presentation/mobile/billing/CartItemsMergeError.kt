/*
 * Error handler for the cart-merge flow: it passes the throwable to logE under the view-model tag
 * and emits nothing, so the flow completes after logging.
 */
package io.evsavan.zalravio.presentation.mobile.billing

import io.evsavan.common.log.logE
import io.evsavan.zalravio.billing.data.model.CartItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.FlowCollector

internal class CartItemsMergeError {
    suspend operator fun invoke(collector: FlowCollector<ImmutableList<CartItem>>, it: Throwable) {
        logE(
            "SubscriptionPlanViewModel",
            "Проблема при мерже данных",
            it,
        )
    }
}

/*
 * Serializable pre-order summary of amounts, currency and cart items, with an item ordering that
 * puts recurring items first.
 */
package io.evsavan.zalravio.billing.domain.models

import io.evsavan.zalravio.billing.data.model.CartItemType
import java.io.Serializable

data class PreOrder(
    val total: Double,
    val credits: Double,
    val balance: Double,
    val currency: String,
    val items: List<CartItemDomain>
) : Serializable {

    /**
     * Sorting descending by a Boolean puts Recurring items first, and the stable sort keeps the
     * original order within each group.
     */
    val sortedItems: List<CartItemDomain>
        get() = items.sortedByDescending { it.itemType == CartItemType.Recurring }

    companion object {
        private const val serialVersionUID: Long = 1436
        const val DEFAULT_CURRENCY = "RUB"
    }
}

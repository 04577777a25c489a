/*
 * Sorts cart items by whether their camera requires a subscription.
 */
package io.evsavan.zalravio.presentation.mobile.billing

import io.evsavan.zalravio.presentation.mobile.billing.cart.models.RichCartItem
import kotlin.comparisons.compareValues

class RichCartItemSubscriptionComparator : Comparator<RichCartItem> {
    /**
     * compareValues uses natural order and puts a null flag before any non-null value.
     */
    override fun compare(o1: RichCartItem, o2: RichCartItem): Int =
        compareValues(o1.camera.subscriptionRequired, o2.camera.subscriptionRequired)
}

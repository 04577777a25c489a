/*
 * Continuing is enabled when the cart holds an item with a plan or the camera list is non-empty,
 * and no request is in progress; a planless cart with no cameras gives false.
 */
package io.evsavan.zalravio.presentation.mobile.billing

import io.evsavan.zalravio.presentation.mobile.billing.cart.models.RichCartItem

internal class ContinueEnabledCombiner : suspend (
    List<RichCartItem>,
    List<RichCartItem>,
    Boolean,
) -> Boolean {
    override suspend fun invoke(
        cartItems: List<RichCartItem>,
        cameras: List<RichCartItem>,
        inProgress: Boolean,
    ): Boolean {
        val hasPlanInCart = cartItems.any { it.plan != null }
        val hasCameras = cameras.isNotEmpty()
        return (hasPlanInCart || hasCameras) && !inProgress
    }
}

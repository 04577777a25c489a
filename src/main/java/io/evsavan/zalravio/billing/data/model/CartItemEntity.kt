package io.evsavan.zalravio.billing.data.model

data class CartItemEntity(
    val cameraId: String,
    val planId: String?
) {
    companion object {
        /**
         * Copies only cameraId and planId; nothing else on CartItem is stored.
         */
        fun createFromDomain(cartItem: CartItem) =
            CartItemEntity(
                cartItem.cameraId,
                cartItem.planId
            )
    }
}

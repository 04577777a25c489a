/*
 * Pairs a camera id with a plan id that may be absent.
 */
package io.evsavan.zalravio.billing.data.model

data class CartItem(
    val cameraId: String,
    val planId: String?
)

/*
 * Pairs a product identifier with its purchase token, both required.
 */
package io.evsavan.zalravio.application.data.network.model.request

data class RegisterPurchaseRequest (
    val product: String,
    val purchaseToken: String
)

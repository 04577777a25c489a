/*
 * Request body pairing a purchased product identifier with its purchase token.
 */
package io.evsavan.zalravio.appcomponent.data.models

data class RegisterPurchaseRequest(
    val product: String,
    val purchaseToken: String
)

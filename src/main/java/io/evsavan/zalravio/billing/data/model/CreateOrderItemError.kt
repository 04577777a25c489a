/*
 * Pairs a camera id with the error its part of the order hit.
 */
package io.evsavan.zalravio.billing.data.model

data class CreateOrderItemError(
    val cameraId: String,
    val error: CreateOrderErrorType
)

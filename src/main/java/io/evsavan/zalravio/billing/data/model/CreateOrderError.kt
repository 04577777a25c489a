/*
 * Describes an order failure as an overall error type plus optional per-camera errors; default
 * yields Unknown.
 */
package io.evsavan.zalravio.billing.data.model

data class CreateOrderError(
    val error: CreateOrderErrorType,
    val items: List<CreateOrderItemError>? = null
) {
    companion object {
        val default get() =
            CreateOrderError(CreateOrderErrorType.Unknown)
    }
}

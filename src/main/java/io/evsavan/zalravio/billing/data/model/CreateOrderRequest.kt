/*
 * Request body for creating an order: camera plans, plus an optional saved payment method and
 * type.
 */
package io.evsavan.zalravio.billing.data.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Null fields are left out of the JSON rather than sent as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class CreateOrderRequest(
    val cameraPlans: List<CreateInvoiceItem>,
    val customerPaymentMethodId: String? = null,
    @JsonProperty("paymentMethodType") val paymentMethodType: BillingPaymentMethodType? = null
)

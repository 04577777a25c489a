package io.evsavan.zalravio.billing.data.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal

// Null fields are left out of the serialized body; the payment method type goes on the wire as "paymentMethod".
@JsonInclude(JsonInclude.Include.NON_NULL)
data class TopUpBalanceRequest(
    val customerPaymentMethodId: String?,
    @JsonProperty("paymentMethod") val paymentMethodType: BillingPaymentMethodType? = null,
    val amount: BigDecimal,
)

/*
 * Payment-method request; with NON_NULL, a null paymentMethod is left out of the JSON.
 */
package io.evsavan.zalravio.billing.data.model

import com.fasterxml.jackson.annotation.JsonInclude

@JsonInclude(JsonInclude.Include.NON_NULL)
data class CreatePaymentMethodRequest(
  val resultCallbackUrl: String,
  val paymentMethod: String? = null
)

/*
 * Pre-order request; camera plans default to an empty list if not given.
 */
package io.evsavan.zalravio.billing.data.model

data class CreatePreOrderRequest(
  val cameraPlans: List<CreateInvoiceItem> = emptyList()
)

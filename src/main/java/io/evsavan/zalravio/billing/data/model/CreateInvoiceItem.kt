/*
 * Names the plan to buy for one camera in an order request.
 */
package io.evsavan.zalravio.billing.data.model

data class CreateInvoiceItem(
    val cameraId: String,
    val planName: String
)

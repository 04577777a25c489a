/*
 * Holds the upcoming-invoice response, with every field nullable and defaulting to null so missing
 * values are allowed.
 */
package io.evsavan.zalravio.billing.data.model

import io.evsavan.zalravio.billing.domain.models.UpcomingInvoice
import java.math.BigDecimal

data class UpcomingInvoicesResponse(
    val balance: BigDecimal? = null,
    val credits: BigDecimal? = null,
    val total: BigDecimal? = null,
    val currency: String? = null,
    val items: List<UpcomingInvoice>? = null
)

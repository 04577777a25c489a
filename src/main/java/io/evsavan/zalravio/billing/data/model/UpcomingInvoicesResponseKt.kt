/*
 * Converts the response into the domain UpcomingInvoices model by replacing each null field with a
 * fixed default.
 */
package io.evsavan.zalravio.billing.data.model

import io.evsavan.zalravio.billing.domain.models.UpcomingInvoices
import java.math.BigDecimal

fun UpcomingInvoicesResponse.toDomain(): UpcomingInvoices {
    // A response with no fields yields zero amounts, currency "RUB" and no items.
    return UpcomingInvoices(
        balance = this.balance ?: BigDecimal.ZERO,
        credits = this.credits ?: BigDecimal.ZERO,
        total = this.total ?: BigDecimal.ZERO,
        currency = this.currency ?: "RUB",
        items = this.items ?: emptyList()
    )
}

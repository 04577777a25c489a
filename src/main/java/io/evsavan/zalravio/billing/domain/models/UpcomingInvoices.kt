/*
 * Holds upcoming invoice totals and items, and picks the recurring item with the earliest start
 * date, optionally limited to one camera; it returns null when nothing passes the filters.
 */
package io.evsavan.zalravio.billing.domain.models

import io.evsavan.zalravio.billing.data.model.CartItemType
import java.math.BigDecimal
import java.util.Date

data class UpcomingInvoices(
    val balance: BigDecimal,
    val credits: BigDecimal,
    val total: BigDecimal,
    val currency: String?,
    val items: List<UpcomingInvoice>,
) {
    fun getNearestInvoiceItem(cameraId: String? = null): UpcomingInvoice? {
        return items
            .filter { it.startDate != null}
            .filter {
                if (cameraId == null) {
                    true
                } else {
                    it.cameraId == cameraId
                }
            }
            .filter {
                it.itemType == CartItemType.Recurring
            }
            .minByOrNull {
                // Dated items were filtered already, so this fallback only satisfies the nullable
                // type.
                it.startDate ?: Date(Long.MAX_VALUE)
            }
    }
}

/*
 * Checks getNearestInvoiceItem on UpcomingInvoices. It picks the item with the earliest start date
 * and skips items that are not Recurring or have no start date. A camera id can be given to narrow
 * the choice to that camera's items.
 */
package io.evsavan.zalravio.billing.domain.models

import io.evsavan.zalravio.billing.data.model.CartItemType
import java.math.BigDecimal
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class UpcomingInvoicesTest {

    /**
     * Every item has amount 1; start is epoch millis, or null for no start date.
     */
    private fun item(id: String, camera: String?, start: Long?, type: CartItemType = CartItemType.Recurring) =
        UpcomingInvoice(
            invoiceItemId = id,
            cameraId = camera,
            amount = BigDecimal.ONE,
            startDate = start?.let(::Date),
            itemType = type,
        )

    private fun invoices(vararg items: UpcomingInvoice) =
        UpcomingInvoices(BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, "RUB", items.toList())

    @Test
    fun `nearest item is the earliest recurring one with a start date`() {
        // tax at 1_000 is earliest but is a Tax item, and undated has no date, so early at 2_000
        // beats late at 3_000.
        val result = invoices(
            item("late", "c1", 3_000),
            item("tax", "c1", 1_000, CartItemType.Tax),
            item("undated", "c1", null),
            item("early", "c2", 2_000),
        ).getNearestInvoiceItem()

        assertEquals("early", result?.invoiceItemId)
    }

    @Test
    fun `camera filter keeps only that camera's items`() {
        val all = invoices(item("a", "c1", 3_000), item("b", "c2", 1_000))

        assertEquals("a", all.getNearestInvoiceItem("c1")?.invoiceItemId)
        // No item has camera c3, so null is returned.
        assertNull(all.getNearestInvoiceItem("c3"))
    }
}

/*
 * Describes one upcoming invoice line: a required id and amount, with optional camera, plan, type,
 * period and date range fields that default to null.
 */
package io.evsavan.zalravio.billing.domain.models

import io.evsavan.zalravio.billing.data.model.CartItemType
import java.math.BigDecimal
import java.util.Date

data class UpcomingInvoice(
    val invoiceItemId: String,
    val cameraId: String? = null,
    val cameraTitle: String? = null,
    val amount: BigDecimal,
    val startDate: Date? = null,
    val endDate: Date? = null,
    val planName: String? = null,
    val planTitle: String? = null,
    val itemType: CartItemType? = null,
    val billingPeriod: PlanPeriod? = null,
)

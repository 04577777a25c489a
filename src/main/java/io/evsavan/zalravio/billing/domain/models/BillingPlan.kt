/*
 * Describes a billing plan with its names, archive depth, billing period, price in a currency
 * (zero by default) and an optional trial flag.
 */
package io.evsavan.zalravio.billing.domain.models

data class BillingPlan(
    val name: String,
    val title: String,
    val productName: String?,
    val priceList: String?,
    val archiveDepth: Int,
    val billingPeriod: PlanPeriod,
    val price: Double = 0.0,
    val currency: String,
    val trial: Boolean?,
)

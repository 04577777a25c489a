/*
 * Formats a BillingPlan's price for display, where the per-month variants divide the price by the
 * period's month count, so 30.0 on Quarterly (3) gives 10.0, and any thrown error falls back to
 * formatting zero in the plan's currency.
 */
@file:JvmName("BillingPlanKt")

package io.evsavan.zalravio.billing.domain.models

import io.evsavan.zalravio.billing.domain.toPrice
import io.evsavan.zalravio.billing.domain.toShortPrice

fun BillingPlan.printablePrice() =
    try {
        price.div(billingPeriod.months).toPrice(currency)
    } catch (error: Throwable) {
        0.0.toPrice(currency)
    }

fun BillingPlan.printableShortPrice() =
    try {
        price.div(billingPeriod.months).toShortPrice(currency)
    } catch (error: Throwable) {
        0.0.toPrice(currency)
    }

fun BillingPlan.fullPrintablePrice() =
    price.toShortPrice(currency)

fun BillingPlan.pricePerYear() = billingPeriod.months * price

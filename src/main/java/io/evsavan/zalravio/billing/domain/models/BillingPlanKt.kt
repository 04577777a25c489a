@file:JvmName("BillingPlanKt")

package io.evsavan.zalravio.billing.domain.models

import io.evsavan.zalravio.billing.domain.toPrice
import io.evsavan.zalravio.billing.domain.toShortPrice

fun BillingPlan.printablePrice() =
    try {
        // Per-month price, e.g. Annual at 120.0 gives 10.0. Double division by zero months gives
        // Infinity rather than throwing.
        toPrice(price.div(billingPeriod.months), currency)
    } catch (error: Throwable) {
        // Any formatting failure falls back to a zero price in the same currency.
        toPrice(0.0, currency)
    }

fun BillingPlan.printableShortPrice() =
    try {
        toShortPrice(price.div(billingPeriod.months), currency)
    } catch (error: Throwable) {
        toPrice(0.0, currency)
    }

fun BillingPlan.fullPrintablePrice() =
    toShortPrice(price, currency)

fun BillingPlan.pricePerYear() = billingPeriod.months * price

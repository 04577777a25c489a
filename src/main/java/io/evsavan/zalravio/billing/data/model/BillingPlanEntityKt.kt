/*
 * Converts a stored billing plan row into the domain BillingPlan field for field, so a field added
 * to both types must be added here too.
 */
@file:JvmName("BillingPlanEntityKt")

package io.evsavan.zalravio.billing.data.model

import io.evsavan.zalravio.billing.domain.models.BillingPlan

fun BillingPlanEntity.toDomain(): BillingPlan = BillingPlan(
    name = this.name,
    title = this.title,
    productName = this.productName,
    priceList = this.priceList,
    archiveDepth = this.archiveDepth,
    billingPeriod = this.billingPeriod,
    price = this.price,
    currency = this.currency,
    trial = this.trial
)

/*
 * Maps a plan response, whose fields are all nullable, either to a domain plan or to a storage
 * entity. Each mapping returns null unless name, title, archive depth, billing period, price and
 * currency are all present. The entity mapping turns a missing price list into an empty string,
 * while the domain mapping keeps it null. The list form drops every response that fails the check.
 */
package io.evsavan.zalravio.billing.data.model

import io.evsavan.zalravio.billing.domain.models.BillingPlan
import io.evsavan.zalravio.billing.domain.models.PlanPeriod

data class BillingPlanResponse(
    val name: String? = null,
    val title: String? = null,
    val productName: String? = null,
    val priceList: String? = null,
    val archiveDepth: Int? = null,
    val billingPeriod: PlanPeriod? = null,
    val price: Double? = null,
    val currency: String? = null,
    val isTrial: Boolean? = null
)

/**
 * Product name, price list and the trial flag are optional and pass through unchanged, so a
 * response missing only those still yields a plan.
 */
internal fun BillingPlanResponse.toDomain(): BillingPlan? {
    return if (
        name != null &&
        title != null &&
        archiveDepth != null &&
        billingPeriod != null &&
        price != null &&
        currency != null
    ) {
        BillingPlan(
            name = name,
            title = title,
            productName = productName,
            priceList = priceList,
            archiveDepth = archiveDepth,
            billingPeriod = billingPeriod,
            price = price,
            currency = currency,
            trial = isTrial
        )
    } else null
}

internal fun BillingPlanResponse.toEntity(): BillingPlanEntity? {
    return if (
        name != null &&
        title != null &&
        archiveDepth != null &&
        billingPeriod != null &&
        price != null &&
        currency != null
    ) {
        // Unlike the domain mapping, a null price list is stored as an empty string here, while
        // the trial flag stays nullable.
        BillingPlanEntity(
            name = name,
            title = title,
            productName = productName,
            priceList = priceList ?: "",
            archiveDepth = archiveDepth,
            billingPeriod = billingPeriod,
            price = price,
            currency = currency,
            trial = isTrial
        )
    } else null
}

internal fun List<BillingPlanResponse>.toEntity(): List<BillingPlanEntity> {
    // For three responses where the middle one lacks a currency, the result holds two entities in
    // their original order.
    return mapNotNull { it.toEntity() }
}

package io.evsavan.zalravio.billing.data.model

import io.evsavan.zalravio.billing.domain.models.PlanPeriod

data class BillingPlanEntity(
    val name: String,
    val title: String,
    val productName: String? = null,
    val priceList: String? = null,
    val archiveDepth: Int,
    val billingPeriod: PlanPeriod,
    val price: Double = 0.0,
    val currency: String,
    val trial: Boolean?
)

package io.evsavan.zalravio.billing.domain.models

import io.evsavan.zalravio.billing.data.model.SubscriptionPhaseType
import io.evsavan.zalravio.billing.data.model.SubscriptionState
import java.util.Date

/**
 * Billing subscription with a billing plan
 */
data class Subscription(
    val id: String,
    val cameraId: String,
    val chargedThroughDate: Date?,
    val paymentRequired: Boolean,
    val activationRequired: Boolean,
    val phaseType: SubscriptionPhaseType?,
    val state: SubscriptionState?,
    val cancelledDate: Date?,
    val startDate: Date?,
    val billingStartDate: Date?,
    val billingEndDate: Date?,
    val plan: BillingPlan,
)

/*
 * Converts a subscription response into a domain subscription. It yields null when the id, camera
 * id or plan is missing, or when the nested plan fails its own required-field check. Missing
 * payment and activation flags become false, while dates, phase type and state pass through as
 * nullable.
 */
package io.evsavan.zalravio.billing.data.model

import io.evsavan.zalravio.billing.domain.models.Subscription
import java.util.Date

data class CameraSubscriptionResponse(
    val id: String? = null,
    val cameraId: String? = null,
    val chargedThroughDate: Date? = null,
    val isPaymentRequired: Boolean? = null,
    val isActivationRequired: Boolean? = null,
    val phaseType: SubscriptionPhaseType? = null,
    val state: SubscriptionState? = null,
    val cancelledDate: Date? = null,
    val startDate: Date? = null,
    val billingStartDate: Date? = null,
    val billingEndDate: Date? = null,
    val plan: BillingPlanResponse? = null
)

internal fun CameraSubscriptionResponse.toDomain(): Subscription? {
    return if (id != null && cameraId != null && plan != null) {
        plan.toDomain()?.let { domainPlan ->
            Subscription(
                id = id,
                cameraId = cameraId,
                chargedThroughDate = chargedThroughDate,
                paymentRequired = isPaymentRequired == true,
                activationRequired = isActivationRequired == true,
                phaseType = phaseType,
                state = state,
                cancelledDate = cancelledDate,
                startDate = startDate,
                billingStartDate = billingStartDate,
                billingEndDate = billingEndDate,
                plan = domainPlan
            )
        }
    } else null
}

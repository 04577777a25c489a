/*
 * Flattens a billing Subscription into a Java-serializable screen model holding the plan's title,
 * billing period in months, archive depth, formatted price and the charged-through date.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.view.model

import io.evsavan.zalravio.billing.domain.models.Subscription
import io.evsavan.zalravio.billing.domain.models.fullPrintablePrice
import java.io.Serializable
import java.util.Date

data class SubscriptionUi(
    val title: String,
    val periodMonths: Int,
    val archiveDepth: Int,
    val price: String,
    val chargedThroughDate: Date?,
) : Serializable {
    companion object {
        /**
         * A null subscription gives null. Otherwise every field comes from the plan except
         * chargedThroughDate, which may itself be null.
         */
        fun fromSubscription(subscription: Subscription?): SubscriptionUi? {
            return subscription?.let {
                SubscriptionUi(
                    title = subscription.plan.title,
                    periodMonths = subscription.plan.billingPeriod.months,
                    archiveDepth = subscription.plan.archiveDepth,
                    price = subscription.plan.fullPrintablePrice(),
                    chargedThroughDate = subscription.chargedThroughDate
                )
            }
        }
    }
}

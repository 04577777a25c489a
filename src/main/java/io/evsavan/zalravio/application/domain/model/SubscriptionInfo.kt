/*
 * Holds a device's subscription state: premium flag, trial use, last expiry date and product id.
 */
package io.evsavan.zalravio.application.domain.model

import java.util.Date

data class SubscriptionInfo(
    val customerDeviceId: String,
    val isSubscribed: Boolean,
    val isTrialUsed: Boolean,
    val lastExpireDate: Date,
    val productId: String
)

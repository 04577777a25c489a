/*
 * Holds a customer device's subscription status, trial use, product and last expiry date, all
 * non-null.
 */
package io.evsavan.zalravio.application.data.network.model.response

import java.util.Date

data class SubscriptionResponse(
    val customerDeviceId: String,
    val isSubscribed: Boolean,
    val isTrialUsed: Boolean,
    val lastExpireDate: Date,
    val productId: String
)

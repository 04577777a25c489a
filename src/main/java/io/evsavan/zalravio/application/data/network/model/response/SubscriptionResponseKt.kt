/*
 * Converts the reply into the domain SubscriptionInfo by copying each of its five fields by name
 * without change.
 */
package io.evsavan.zalravio.application.data.network.model.response

import io.evsavan.zalravio.application.domain.model.SubscriptionInfo

fun SubscriptionResponse.toDomain() = SubscriptionInfo(
    customerDeviceId = customerDeviceId,
    isSubscribed = isSubscribed,
    isTrialUsed = isTrialUsed,
    lastExpireDate = lastExpireDate,
    productId = productId
)

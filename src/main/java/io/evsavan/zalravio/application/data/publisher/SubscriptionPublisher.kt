/*
 * Keeps the latest subscription info in a state flow that starts as null and derives premium
 * status from it, both as a flow for collectors and as a one-off read.
 */
package io.evsavan.zalravio.application.data.publisher

import io.evsavan.zalravio.application.domain.model.SubscriptionInfo
import io.evsavan.zalravio.application.domain.publisher.ISubscriptionPublisher

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapLatest

class SubscriptionPublisher @Inject constructor () : ISubscriptionPublisher {
    private val subscriptionInfoFlow = MutableStateFlow<SubscriptionInfo?>(null)
    /**
     * Null info counts as not premium, so collectors get false until info is set; two different
     * infos with the same flag each emit a value.
     */
    override val userPremiumFlow: Flow<Boolean> = subscriptionInfoFlow.mapLatest { it?.isSubscribed == true }

    override fun isUserPremium() = subscriptionInfoFlow.value?.isSubscribed == true

    override fun setSubscriptionInfo(info: SubscriptionInfo) {
        subscriptionInfoFlow.value = info
    }
}

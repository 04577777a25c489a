/*
 * Keeps the latest subscription info in a state flow and answers whether the user is premium, both
 * as a flow and as a one-off read. A null or unsubscribed value counts as not premium.
 */
package io.evsavan.zalravio.appcomponent.data.publisher

import io.evsavan.zalravio.application.domain.model.SubscriptionInfo
import io.evsavan.zalravio.application.domain.publisher.ISubscriptionPublisher

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapLatest

class SubscriptionPublisher @Inject constructor()  : ISubscriptionPublisher {

    private val subscriptionInfoFlow = MutableStateFlow<SubscriptionInfo?>(null)

    /**
     * Emits false before any info is set, because the state flow starts as null.
     */
    override val userPremiumFlow: Flow<Boolean> =
        subscriptionInfoFlow.mapLatest { it?.isSubscribed == true }

    override fun setSubscriptionInfo(info: SubscriptionInfo) {
        subscriptionInfoFlow.value = info
    }

    override fun isUserPremium() =
        subscriptionInfoFlow.value?.isSubscribed == true
}

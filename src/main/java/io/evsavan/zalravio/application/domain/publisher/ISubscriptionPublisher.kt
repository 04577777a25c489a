package io.evsavan.zalravio.application.domain.publisher

import io.evsavan.zalravio.application.domain.model.SubscriptionInfo
import kotlinx.coroutines.flow.Flow

interface ISubscriptionPublisher {
    /**
     * Synchronous check; userPremiumFlow emits later changes to the same state.
     */
    fun isUserPremium(): Boolean

    fun setSubscriptionInfo(subscriptionInfo: SubscriptionInfo)

    val userPremiumFlow: Flow<Boolean>
}

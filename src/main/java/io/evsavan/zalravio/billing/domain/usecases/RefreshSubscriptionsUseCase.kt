/*
 * Fetches subscriptions from the billing repository and, on success, stores them as an immutable
 * list in the subscription data source.
 */
package io.evsavan.zalravio.billing.domain.usecases

import io.evsavan.zalravio.billing.domain.repository.BillingRepository
import io.evsavan.zalravio.billing.domain.source.SubscriptionDataSource
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList

class RefreshSubscriptionsUseCase @Inject constructor(
    private val billingRepository: BillingRepository,
    private val subscriptionDataSource: SubscriptionDataSource,
) {
    suspend operator fun invoke() {
        val newSubscriptions = billingRepository.getSubscriptions()
            .getOrNull() ?: return
        subscriptionDataSource.setSubscriptionList(newSubscriptions.toImmutableList())
    }
}

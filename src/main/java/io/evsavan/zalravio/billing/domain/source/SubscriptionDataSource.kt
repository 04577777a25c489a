/*
 * Holds subscriptions looked up by camera id. setSubscriptionList replaces the whole set, reads
 * come as flows or as a direct getSubscription snapshot, and clear empties it.
 */
package io.evsavan.zalravio.billing.domain.source

import io.evsavan.zalravio.billing.domain.models.Subscription
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.coroutines.flow.Flow

interface SubscriptionDataSource {

    fun getSubscriptionsMapFlow(): Flow<ImmutableMap<String, Subscription>>

    fun getSubscriptionFlow(cameraId: String): Flow<Subscription?>

    fun setSubscriptionList(subscriptionList: ImmutableList<Subscription>)

    fun getSubscription(cameraId: String): Subscription?

    fun clear()
}

/*
 * Keeps current subscriptions in memory as one state flow holding a map keyed by camera id.
 * setSubscriptionList replaces the whole map and clear empties it. Readers take a snapshot with
 * getSubscription or observe one camera through getSubscriptionFlow, and the singleton means all
 * injected callers share one map.
 */
package io.evsavan.zalravio.billing.data.source

import io.evsavan.zalravio.billing.domain.models.Subscription
import io.evsavan.zalravio.billing.domain.source.SubscriptionDataSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toPersistentMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

@Singleton
class SubscriptionDataSourceImpl @Inject constructor(): SubscriptionDataSource {

    private val subscriptionsFlow = MutableStateFlow<ImmutableMap<String, Subscription>>(persistentMapOf())

    override fun getSubscriptionFlow(cameraId: String): Flow<Subscription?> {
        // Emits null while the camera has no entry, and re-emits on any map replacement, even if
        // that camera's entry is unchanged.
        return subscriptionsFlow.map { it[cameraId] }
    }

    override fun setSubscriptionList(subscriptionList: ImmutableList<Subscription>) {
        // associateBy keeps the last subscription for a repeated cameraId, so duplicates collapse
        // to one entry.
        val map = subscriptionList.associateBy { subscription -> subscription.cameraId }
        subscriptionsFlow.value = map.toPersistentMap()
    }

    override fun getSubscription(cameraId: String): Subscription? {
        return subscriptionsFlow.value[cameraId]
    }

    /**
     * Returns the mutable flow itself, so callers can also write to the map directly.
     */
    override fun getSubscriptionsMapFlow(): MutableStateFlow<ImmutableMap<String, Subscription>> {
        return subscriptionsFlow
    }

    override fun clear() {
        subscriptionsFlow.value = persistentMapOf()
    }
}

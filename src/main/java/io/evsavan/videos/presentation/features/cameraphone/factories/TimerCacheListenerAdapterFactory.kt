/*
 * Connects an AnalyticsComponent to a TimeCacheListenerAdapter by wrapping the component in an
 * anonymous CacheAnalytics and pairing it with a fresh TimeProviderImpl.
 */
package io.evsavan.videos.presentation.features.cameraphone.factories

import io.evsavan.videos.presentation.features.cameraphone.components.analytics.AnalyticsComponent
import io.evsavan.videos.presentation.features.cameraphone.components.analytics.cache.CacheAnalytics
import io.evsavan.videos.presentation.features.cameraphone.components.analytics.cache.TimeCacheListenerAdapter
import io.evsavan.videos.presentation.features.cameraphone.components.analytics.cache.TimeProviderImpl
import io.evsavan.videos.presentation.features.cameraphone.archive.database.CacheInfo
import io.evsavan.videos.presentation.features.cameraphone.components.analytics.cache.models.CacheAnalyticsRemoteConfig
import io.evsavan.videos.presentation.utils.analytics.events.camera.CacheEvent

class TimerCacheListenerAdapterFactory {

    internal fun create(
        analyticsComponent: AnalyticsComponent
    ): TimeCacheListenerAdapter {
        // Each logged CacheInfo becomes a CacheEvent that is sent through the analytics component.
        val cacheAnalytics = object : CacheAnalytics {
            override fun logCacheEvent(cacheInfo: CacheInfo) {
                val event = CacheEvent(
                    cacheInfo = cacheInfo
                )
                analyticsComponent.logEvent(event)
            }

            // This is a getter, so every read fetches the cached remote config again instead of
            // keeping a snapshot taken at creation.
            override val remoteConfig: CacheAnalyticsRemoteConfig
                get() = analyticsComponent.remoteConfig.getCached()
        }
        // Each create call builds a new adapter with its own time provider.
        return TimeCacheListenerAdapter(
            cacheAnalytics = cacheAnalytics,
            timeProvider = TimeProviderImpl(),
        )
    }
}

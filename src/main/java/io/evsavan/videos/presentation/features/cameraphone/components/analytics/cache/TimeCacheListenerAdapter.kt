/*
 * Turns buffer updates and timer ticks into cache analytics events. onBufferChanged keeps the
 * latest CacheInfo and logs only when the buffer goes from empty to non-empty or back, and only if
 * remoteConfig allows it. onTick logs the stored snapshot when it is non-empty and differs from
 * previousCache. Both paths share previousCache, so a snapshot handled by one is not logged again
 * by the other.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.analytics.cache

import io.evsavan.videos.presentation.features.cameraphone.archive.database.CacheInfo
import io.evsavan.videos.presentation.features.cameraphone.components.analytics.cache.time.AnalyticsTimeListener

internal class TimeCacheListenerAdapter(
    private val cacheAnalytics: CacheAnalytics,
    private val timeProvider: TimeProvider
) : CacheListener, AnalyticsTimeListener {

    private var lastEventTimestamp: Long = 0
    /**
     * Starts empty, so a first empty update changes nothing and a first non-empty update counts as
     * the buffer appearing.
     */
    private var previousCache: CacheInfo = CacheInfo.createEmpty()

    private lateinit var cacheInfo: CacheInfo

    override fun onBufferChanged(cacheInfo: CacheInfo) {
        this.cacheInfo = cacheInfo
        if (isFirstCacheObjectsAreEmpty(cacheInfo)) {
            previousCache = cacheInfo
        } else if (isBufferAppeared(cacheInfo) || isBufferCleared(cacheInfo)) {
            if (isStatEventCanBeSent()) {
                cacheAnalytics.logCacheEvent(cacheInfo = cacheInfo)
                lastEventTimestamp = System.currentTimeMillis()
            }
            // Updated even when the event was suppressed, so onTick will not later log this same
            // snapshot.
            previousCache = cacheInfo
        }
    }

    override fun onTick() {
        if (::cacheInfo.isInitialized) {
            if (cacheInfo.isNotEmpty() && cacheInfo != previousCache) {
                cacheAnalytics.logCacheEvent(cacheInfo)
                previousCache = cacheInfo
            }
        }
    }

    private fun isFirstCacheObjectsAreEmpty(cacheInfo: CacheInfo): Boolean =
        previousCache.isEmpty() && cacheInfo.isEmpty()

    private fun isBufferAppeared(cacheInfo: CacheInfo): Boolean =
        previousCache.isEmpty() && !cacheInfo.isEmpty()

    private fun isBufferCleared(cacheInfo: CacheInfo): Boolean =
        !previousCache.isEmpty() && cacheInfo.isEmpty()

    private fun isStatEventCanBeSent(): Boolean {
        val remoteConfig = cacheAnalytics.remoteConfig
        val currentTimeStamp = timeProvider.currentMSec
        // With a 30 s interval (30000 ms) and a last event at 100000, sending is allowed once the
        // current time reaches 130000, provided the flag is on.
        return currentTimeStamp - remoteConfig.intervalToSendStatisticsMills >= lastEventTimestamp
                && remoteConfig.shouldSendToStatistic
    }
}

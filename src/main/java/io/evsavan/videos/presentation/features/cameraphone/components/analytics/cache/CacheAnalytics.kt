/*
 * Reports a CacheInfo snapshot to analytics and exposes the remote config that decides whether and
 * how often to report.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.analytics.cache

import io.evsavan.videos.presentation.features.cameraphone.archive.database.CacheInfo
import io.evsavan.videos.presentation.features.cameraphone.components.analytics.cache.models.CacheAnalyticsRemoteConfig

interface CacheAnalytics {

    fun logCacheEvent(cacheInfo: CacheInfo)

    val remoteConfig: CacheAnalyticsRemoteConfig
}

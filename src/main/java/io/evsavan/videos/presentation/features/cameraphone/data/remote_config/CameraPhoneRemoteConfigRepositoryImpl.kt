/*
 * Reads two remote-config values, converts them to a Boolean and a Long, and keeps them as one
 * CacheAnalyticsRemoteConfig that getCached returns until the next fetchAndCache replaces it.
 */
package io.evsavan.videos.presentation.features.cameraphone.data.remote_config

import io.evsavan.videos.presentation.features.cameraphone.components.analytics.cache.models.CacheAnalyticsRemoteConfig
import io.evsavan.videos.presentation.utils.firebase.remoteconfig.RemoteConfig

class CameraPhoneRemoteConfigRepositoryImpl : CameraPhoneRemoteConfigRepository {

    private companion object {
        const val VIDEO_BUFFER_STAT_ENABLED_KEY = "video_buffer_stat_enabled"
        const val VIDEO_BUFFER_STAT_INTERVAL_KEY = "video_buffer_stat_interval"
    }

    /**
     * The init block fills this, so getCached can be called right after construction.
     */
    private lateinit var cacheAnalyticsRemoteConfig: CacheAnalyticsRemoteConfig

    init {
        fetchAndCache()
    }

    /**
     * Each call builds a new snapshot. If a conversion throws, the assignment is never reached and
     * the previous snapshot stays in place.
     */
    override fun fetchAndCache() {
        val videoBufferStatEnabled =
            RemoteConfig.getValue(VIDEO_BUFFER_STAT_ENABLED_KEY).toBoolean()
        val videoBufferStatInterval =
            RemoteConfig.getValue(VIDEO_BUFFER_STAT_INTERVAL_KEY).toLong()
        cacheAnalyticsRemoteConfig = CacheAnalyticsRemoteConfig(
            videoBufferStatEnabled,
            videoBufferStatInterval
        )
    }

    override fun getCached(): CacheAnalyticsRemoteConfig {
        return cacheAnalyticsRemoteConfig
    }
}

/*
 * Contract for loading analytics remote-config values into a cache and reading the cached snapshot
 * back.
 */
package io.evsavan.videos.presentation.features.cameraphone.data.remote_config

import io.evsavan.videos.presentation.features.cameraphone.components.analytics.cache.models.CacheAnalyticsRemoteConfig

interface CameraPhoneRemoteConfigRepository {
    fun fetchAndCache()
    fun getCached(): CacheAnalyticsRemoteConfig
}

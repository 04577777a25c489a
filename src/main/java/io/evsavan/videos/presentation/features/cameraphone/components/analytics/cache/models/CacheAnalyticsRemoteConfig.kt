/*
 * Remote settings that gate cache analytics: an on/off flag and a minimum gap between events,
 * stored in seconds and exposed in milliseconds.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.analytics.cache.models

data class CacheAnalyticsRemoteConfig(
    val shouldSendToStatistic: Boolean,
    private val intervalToSendStatisticsSecs: Long
) {

    val intervalToSendStatisticsMills: Long
        get() = intervalToSendStatisticsSecs * MILLS_IN_SEC

    companion object {
        private const val MILLS_IN_SEC: Long = 1000
    }
}

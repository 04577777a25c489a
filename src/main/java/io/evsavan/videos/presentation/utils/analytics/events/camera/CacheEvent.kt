/*
 * Builds a video_buffer_stat analytics event from a CacheInfo record as soon as it is constructed.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camera

import io.evsavan.videos.presentation.features.cameraphone.archive.database.CacheInfo
import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent

internal class CacheEvent(cacheInfo: CacheInfo) : AnalyticsEvent() {
    init {
        eventName = "video_buffer_stat"
        // Both values go through toString, so they reach analytics as text rather than numbers.
        addParameter(
            "duration",
            cacheInfo.durationInSeconds.toString()
        )
        addParameter(
            "volume",
            cacheInfo.sizeInKBytes.toString()
        )
    }
}

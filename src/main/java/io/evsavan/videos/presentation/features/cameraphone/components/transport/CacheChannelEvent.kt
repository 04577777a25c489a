/*
 * Closed set of cache-channel events: send a stored offline segment, store newly produced bytes
 * spanning startPts to endPts, delete one segment, or clear everything.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.transport

import io.evsavan.videos.presentation.features.cameraphone.archive.database.OfflineStreamSegment

sealed class CacheChannelEvent {

    data class SendCacheSegment(val segment: OfflineStreamSegment): CacheChannelEvent()

    data class NewCacheSegment(
        val startPts: Long,
        val endPts: Long,
        val data: ByteArray
    ) : CacheChannelEvent()

    data class DeleteSegment(val segment: OfflineStreamSegment) : CacheChannelEvent()

    object CleanAll : CacheChannelEvent()
}

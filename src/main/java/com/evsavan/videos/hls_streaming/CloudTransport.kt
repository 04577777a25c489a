/*
 * A transport that can also send offline segments and archived segment files.
 */
package com.evsavan.videos.hls_streaming

interface CloudTransport : Transport {
    fun canSendOfflineSegment(): Boolean
    fun sendArchiveSegmentFile(path: String): Boolean
}

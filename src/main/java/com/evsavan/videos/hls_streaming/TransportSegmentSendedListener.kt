/*
 * Listener that receives the PTS range and bytes of a sent segment.
 */
package com.evsavan.videos.hls_streaming

interface TransportSegmentSendedListener {
    fun onSegmentSended(startPts: Long, endPts: Long, data: ByteArray)
}

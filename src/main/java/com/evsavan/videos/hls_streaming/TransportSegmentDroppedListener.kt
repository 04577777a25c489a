/*
 * Listener that receives the PTS range and bytes of a dropped segment.
 */
package com.evsavan.videos.hls_streaming

interface TransportSegmentDroppedListener {
    fun onSegmentDropped(startPts: Long, endPts: Long, data: ByteArray)
}

/*
 * Start and end PTS and data size of a sent segment, delivered via onSegmentSent.
 */
package com.evsavan.videos.hls_streaming

data class SendedSegmentInfo(val startPts: Long, val endPts: Long, val dataSize: Long)

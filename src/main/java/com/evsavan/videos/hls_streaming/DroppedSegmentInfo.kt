/*
 * Holds a dropped segment's bytes with its start and end timestamps.
 */
package com.evsavan.videos.hls_streaming

data class DroppedSegmentInfo(val startPts: Long,
                              val endPts: Long,
                              val data: ByteArray)

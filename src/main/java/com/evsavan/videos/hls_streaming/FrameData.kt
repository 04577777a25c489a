/*
 * Pairs a frame's raw bytes with their mutable FrameContext metadata.
 */
package com.evsavan.videos.hls_streaming

data class FrameData(val data: ByteArray,
                     val context: FrameContext) {

}

/*
 * Data class carrying a video frame's width and height, extending BaseContext.
 */
package com.evsavan.videos.hls_streaming

data class VideoContext(val frameWidth: Int, val frameHeight: Int) : BaseContext()

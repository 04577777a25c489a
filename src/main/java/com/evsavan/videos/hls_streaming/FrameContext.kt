/*
 * Mutable per-frame metadata for a frame's timing, type and motion flags; a new instance describes
 * a non-key video frame with pts and dts of 0.
 */
package com.evsavan.videos.hls_streaming

class FrameContext {
    var isKeyFrame: Boolean = false
    var pts: Long = 0
    var dts: Long = 0
    var isVideoFrame: Boolean = true

    var motionDetected: Boolean = false
    var hasMotion: Boolean = false


    override fun toString(): String {
        return "FrameContext(isKeyFrame=$isKeyFrame, pts=$pts, dts=$dts, isVideoFrame=$isVideoFrame, motionDetected=$motionDetected, hasMotion=$hasMotion)"
    }
}

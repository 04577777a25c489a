/*
 * Pairs a frame's raw bytes with its resolution, exposing width and height from that Size.
 */
package io.evsavan.videos.presentation.features.cameraphone.egl

import android.util.Size

class RawVideoFrame(
    val bytes: ByteArray,
    private val frameResolution: Size,
) {
    val frameWidth: Int
        get() = frameResolution.width
    val frameHeight: Int
        get() = frameResolution.height
}

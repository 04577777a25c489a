/*
 * Carries a read-back frame's size and pixels; getPixelData returns the held array itself, so any
 * change to it is seen by every holder of the frame.
 */
package io.evsavan.videos.presentation.features.cameraphone.detectors.motion.frame.fetcher

/**
 * One frame read back from the GL surface: width * height grey bytes, one per pixel.
 */
class OpenGLFrame(
    private val width: Int,
    private val height: Int,
    private val pixelData: ByteArray,
) {
    fun getWidth(): Int = width

    fun getHeight(): Int = height

    fun getPixelData(): ByteArray = pixelData
}

/*
 * Holds an on/off flag and an optional strategy. fetch checks both, reads RGBA pixels of the given
 * size, turns each pixel into one grey byte and calls the listener on the same thread.
 */
package io.evsavan.videos.presentation.features.cameraphone.detectors.motion.frame.fetcher

import android.opengl.GLES20
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.frame.fetcher.skippingstrategies.FetchingStrategy
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads the current GL surface synchronously (glReadPixels on the GL thread) and hands the frame,
 * turned to grey, to the listener.
 */
class SyncFrameFetcher(private val listener: FrameFetcherListener) : FrameFetcher {

    /**
     * Volatile, so an enable or disable from another thread is seen by the GL thread on its next
     * fetch.
     */
    @Volatile
    private var isEnabled = false

    private var strategy: FetchingStrategy? = null

    override fun enable() {
        isEnabled = true
    }

    override fun disable() {
        isEnabled = false
    }

    override fun setFetchingStrategy(strategy: FetchingStrategy) {
        this.strategy = strategy
    }

    override fun fetch(width: Int, height: Int) {
        // With no strategy set, every frame is read. The strategy is asked only while the fetcher
        // is enabled, so a counting strategy does not advance while disabled.
        if (!isEnabled || strategy?.shouldFetch() == false) return
        val rgba = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder())
        // glReadPixels starts at the bottom-left corner, so the first row of the result is the
        // bottom row of the image.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgba)
        val grey = ByteArray(width * height)
        for (i in grey.indices) {
            val r = rgba.get(i * 4).toInt() and 0xff
            val g = rgba.get(i * 4 + 1).toInt() and 0xff
            val b = rgba.get(i * 4 + 2).toInt() and 0xff
            // The weights 77, 150 and 29 add up to 256, so the shift by 8 gives a weighted mean;
            // white (255, 255, 255) gives 255*256 >> 8 = 255.
            grey[i] = ((r * 77 + g * 150 + b * 29) shr 8).toByte()
        }
        listener.onFetched(OpenGLFrame(width, height, grey))
    }
}

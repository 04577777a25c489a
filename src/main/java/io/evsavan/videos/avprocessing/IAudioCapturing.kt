/*
 * Contract for microphone capture: reconfigure sets the sample rate, the channel count and the
 * packet callback, start and stop control capture, and each AudioPacket pairs a buffer with a
 * size.
 */
package io.evsavan.videos.avprocessing

import androidx.camera.core.InitializationException

import java.nio.ByteBuffer

interface IAudioCapturing {
    @Throws(InitializationException::class)
    fun reconfigure(
        sampleRate: Int,
        channelsCount: Int,
        onReady: (AudioPacket) -> Unit
    )

    fun isConfigured(): Boolean

    fun start()

    @Throws(InterruptedException::class)
    fun stop()

    fun isStarted(): Boolean

    data class AudioPacket(
        val data: ByteBuffer,
        val size: Int
    )
}

/*
 * Wraps a NativeTransport so the stream format and the server address can be changed separately.
 * bindContext builds video and audio contexts from a configuration, validates them, re-runs native
 * setup, and reattaches the callback stored by attachCallback. If it was connected before, it then
 * reconnects using the stored connection configuration. bindConnection only records a new address,
 * reconnecting just when asked and already connected. Only frame sending is serialized on lock;
 * the other native calls go straight to the delegate.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.transport

import android.os.Handler
import com.evsavan.videos.hls_streaming.AudioContext
import com.evsavan.videos.hls_streaming.NativeTransport
import com.evsavan.videos.hls_streaming.Transport
import com.evsavan.videos.hls_streaming.TransportConfiguration
import com.evsavan.videos.hls_streaming.TransportDisconnectListener
import com.evsavan.videos.hls_streaming.VideoContext
import timber.log.Timber

abstract class BaseTransport(
    private val isCloudStream: Boolean
) : Transport {

    /**
     * Compared with each incoming configuration to skip rebinding when nothing changed; the empty
     * value marks that setup has not run yet.
     */
    var actualContextConfig: TransportConfiguration.Context = TransportConfiguration.Context.createEmpty()
        private set
    var actualConnectionConfig: TransportConfiguration.Connection = TransportConfiguration.Connection.createEmpty()
        private set

    protected val delegate = NativeTransport()
    protected val lock = Any()

    protected open var onDisconnectListener: TransportDisconnectListener? = null

    /**
     * Held until bindContext runs setup, then handed to the delegate together with
     * transportHandler.
     */
    private var transportCallback: NativeTransport.Callback? = null
    private var transportHandler: Handler? = null

    override fun setup(videoContext: VideoContext, audioContext: AudioContext, isCloudStream: Boolean) {
        delegate.nativeSetup(
            videoContext = videoContext,
            audioContext = audioContext,
            isCloudStream = isCloudStream
        )
    }

    override fun destroy(): Boolean = delegate.nativeDestroy()

    override fun connect(streamId: String, host: String, port: Int): Boolean {
        return delegate.nativeConnect(
            streamId = streamId,
            host = host,
            port = port
        )
    }

    override fun disconnect(): Boolean = delegate.nativeDisconnect()

    override fun sendFrame(frameBuffer: ByteArray, pts: Long, flags: Int): Boolean {
        // The lock keeps frames from several threads from reaching the native sender at the same
        // time.
        synchronized(lock) { return delegate.nativeSendFrame(frameBuffer, pts, flags) }
    }

    override fun setCallback(callback: NativeTransport.Callback?, handler: Handler?) {
        delegate.setCallback(callback, handler)
    }

    override fun isConnected(): Boolean = delegate.nativeIsConnected()

    override fun setNeedCompression(isEnabled: Boolean) {
        delegate.nativeSetNeedCompressWithoutMotion(isEnabled)
    }

    fun bindContext(
        context: TransportConfiguration.Context,
        needNewInstance: Boolean = true
    ): Boolean {
        // An identical configuration returns false without touching the native side.
        if (actualContextConfig == context) {
            Timber.d("Transport context configuration not changed. Skipping")
            return false
        }
        // Both checks read the state before the new configuration is stored, so the reconnect
        // decision reflects the earlier state.
        val isFirstSetup = actualContextConfig.isEmpty()
        val wasConnected = isConnected()
        // The configuration is stored before validation, so repeating the same invalid
        // configuration later stops at the equality check.
        actualContextConfig = context
        Timber.d("Create Streamer instance with context ($context)")
        val videoContext = VideoContext(
            frameWidth = context.videoSize.width,
            frameHeight = context.videoSize.height
        )
        val audioContext = AudioContext(
            sampleRate = context.audioSampleRate,
            channelsCount = context.audioChannelsCount
        )
        if (isContextValidated(videoContext, audioContext)) {
            // With needNewInstance false, setup runs only the first time, and later calls just
            // record the new configuration.
            if (isFirstSetup || needNewInstance) {
                setup(
                    videoContext = videoContext,
                    audioContext = audioContext,
                    isCloudStream = isCloudStream
                )
                setCallback(transportCallback, transportHandler)
            }
        } else {
            Timber.d("Audio/Video context invalid")
            return false
        }
        // Reconnects with whatever connection configuration bindConnection last recorded.
        if (wasConnected) connect(actualConnectionConfig)
        return true
    }

    fun bindConnection(
        config: TransportConfiguration.Connection,
        forceReconnect: Boolean = false
    ) {
        if (actualConnectionConfig == config) {
            Timber.d("Transport connection configuration not changed. Skipping")
            return
        }
        val connected = isConnected()
        actualConnectionConfig = config
        // Without forceReconnect, the new address is only recorded and is used by the next connect
        // or context rebind.
        if (connected && forceReconnect)
            connect(actualConnectionConfig)
    }

    fun connect(config: TransportConfiguration.Connection): Boolean {
        return delegate.nativeConnect(
            streamId = config.streamId,
            host = config.host,
            port = config.port
        )
    }

    fun attachCallback(callback: NativeTransport.Callback, handler: Handler?) {
        transportCallback = callback
        transportHandler = handler
    }

    private fun isContextValidated(videoContext: VideoContext, audioContext: AudioContext) =
        validateVideoContext(videoContext) && validateAudioContext(audioContext)

    private fun validateVideoContext(context: VideoContext): Boolean = context.run {
        timebaseDen > 0 &&
        timebaseNum > 0 &&
        frameWidth > 0 &&
        frameHeight > 0
    }

    /**
     * Only mono or stereo passes; for example, 44100 Hz with 2 channels is accepted, while 6
     * channels or a zero sample rate fails.
     */
    private fun validateAudioContext(context: AudioContext): Boolean = context.run {
        timebaseDen > 0 &&
        timebaseNum > 0 &&
        sampleRate > 0 &&
        channelsCount in 1..2
    }
}

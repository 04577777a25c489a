/*
 * Wraps a native audio/video sender behind one handle, senderPointer, which senderCreate returns
 * in the constructor and which every later native call takes as its last argument. Camera YUV
 * frames, encoded H.264 frames and raw audio go in through the process methods. Settings such as
 * sending mode, smart archive, motion and brightness detection are forwarded as plain native
 * calls. Events travel the other way: native code calls the private sender* wrappers, which look
 * up the matching public listener and post the call to callbackHandler. P2P sessions get their own
 * handle from createP2P, which the p2p methods take together with senderPointer.
 */
package io.evsavan.videos.avprocessing

import android.graphics.PointF
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Handler
import android.util.Log
import android.view.Surface
import androidx.camera.core.ImageProxy
import java.nio.ByteBuffer

/**
 * bufferPath and bufferLimitMb go straight to senderCreate, and the audio configuration
 * contributes only its sample rate, channel count and output bitrate.
 */
class NagibNativeProcessing(
    audioRecordingConfiguration: Nagib.AudioRecordingConfiguration,
    bufferPath: String,
    bufferLimitMb: Int,
    callbackHandler: Handler
) {
    /**
     * This is the thread every public listener callback runs on, because native events reach the
     * public listeners only through posts to this handler.
     */
    private val callbackHandler: Handler
    private val logTag = "NagibProcessing"

    /**
     * These can be set, replaced or cleared at any time. The wrappers read them when an event
     * arrives, so no re-registration with native code is needed, and a null listener simply drops
     * that event.
     */
    var connectionStateListener: ConnectionStateListener? = null
    var bufferOperationListener: BufferOperationListener? = null
    var motionDetectorListener: MotionDetectorListener? = null
    var viewersCountListener: ViewersCountListener? = null
    var brightnessDetectorListener: BrightnessDetectorListener? = null
    var motionForPushListener: MotionForPushListener? = null
    var avConsumersCountListener: ConsumerCountListener? = null

    /**
     * The listener is captured with let when the event arrives, before posting, so a listener
     * replaced between the event and the posted run still receives that one event. The try/catch
     * keeps an exception thrown by app code from escaping the posted Runnable on the handler's
     * thread; it is logged instead.
     */
    private val senderConnectionStateListener = ConnectionStateListener { state ->
            connectionStateListener?.let {
                callbackHandler.post {
                    try {
                        it.onStateChanged(state)
                    } catch (e: Exception) {
                        Log.e(logTag, "Callback error", e)
                    }
                }
            }
        }

    /**
     * This uses the same capture, post and log pattern, and all six values are forwarded
     * unchanged.
     */
    private val senderBufferOperationListener =
        BufferOperationListener { isError, operationCode, fileName, fileSize, startTime, duration ->
            bufferOperationListener?.let {
                callbackHandler.post {
                    try {
                        it.onBufferOperation(
                            isError,
                            operationCode,
                            fileName,
                            fileSize,
                            startTime,
                            duration
                        )
                    } catch (e: Exception) {
                        Log.e(logTag, "Callback error", e)
                    }
                }
            }
        }


    /**
     * This is an object rather than a lambda because MotionDetectorListener has two methods. Each
     * method captures and posts on its own, so a null listener drops both kinds of event.
     */
    private val senderMotionDetectorListener = object : MotionDetectorListener {
        override fun onMotionStateChanged(motionState: Int, timestampMs: Long) {
            motionDetectorListener?.let {
                callbackHandler.post {
                    try {
                        it.onMotionStateChanged(motionState, timestampMs)
                    } catch (e: Exception) {
                        Log.e(logTag, "Callback error", e)
                    }
                }
            }
        }

        override fun onMotionDebugRgbReady(rgb: ByteArray, width: Int, height: Int) {
            motionDetectorListener?.let {
                callbackHandler.post {
                    try {
                        it.onMotionDebugRgbReady(rgb, width, height)
                    } catch (e: Exception) {
                        Log.e(logTag, "Callback error", e)
                    }
                }
            }
        }
    }

    private val senderViewersCountListener = ViewersCountListener { viewersCount ->
        viewersCountListener?.let {
            callbackHandler.post {
                try {
                    it.onViewersCountChanged(viewersCount)
                } catch (e: Exception) {
                    Log.e(logTag, "Callback error", e)
                }
            }
        }
    }

    private val senderBrightnessDetectorListener = BrightnessDetectorListener { state ->
        brightnessDetectorListener?.let {
            callbackHandler.post {
                try {
                    it.onBrightnessStateChanged(state)
                } catch (e: Exception) {
                    Log.e(logTag, "Callback error", e)
                }
            }
        }
    }

    /**
     * The timestamp and JPEG bytes are handed to the listener as received, using the same capture,
     * post and log pattern.
     */
    private val senderMotionForPushListener = MotionForPushListener { timestampMs, jpeg ->
        motionForPushListener?.let {
            callbackHandler.post {
                try {
                    it.onMotion(timestampMs, jpeg)
                } catch (e: Exception) {
                    Log.e(logTag, "Callback error", e)
                }
            }
        }
    }

    /**
     * Each of the three methods posts to the matching method of avConsumersCountListener. The
     * InterruptedException declared on the interface is an Exception, so the same catch logs it.
     */
    private val senderAVConsumerCountListener = object : ConsumerCountListener {
        override fun onAudioConsumersCountChanged(count: Int) {
            avConsumersCountListener?.let {
                callbackHandler.post {
                    try {
                        it.onAudioConsumersCountChanged(count)
                    } catch (e: Exception) {
                        Log.e(logTag, "Callback error", e)
                    }
                }
            }
        }

        override fun onVideoConsumersCountChanged(count: Int) {
            avConsumersCountListener?.let {
                callbackHandler.post {
                    try {
                        it.onVideoConsumersCountChanged(count)
                    } catch (e: Exception) {
                        Log.e(logTag, "Callback error", e)
                    }
                }
            }
        }

        override fun onMotionDetectorConsumersCountChanged(count: Int) {
            avConsumersCountListener?.let {
                callbackHandler.post {
                    try {
                        it.onMotionDetectorConsumersCountChanged(count)
                    } catch (e: Exception) {
                        Log.e(logTag, "Callback error", e)
                    }
                }
            }
        }
    }

    /**
     * This is set once in init and passed as the last argument of every native call below; it is a
     * native handle, not a Kotlin reference.
     */
    private val senderPointer: Long

    /**
     * This block must stay below the sender* wrapper properties. Kotlin runs property initializers
     * and init blocks in declaration order, so moving it up would hand null listeners to
     * senderCreate.
     */
    init {
        this.callbackHandler = callbackHandler
        senderPointer = senderCreate(
            audioRecordingConfiguration.sampleRate,
            audioRecordingConfiguration.channelsCount,
            audioRecordingConfiguration.outputBitrate,
            bufferPath,
            bufferLimitMb,
            senderConnectionStateListener,
            senderBufferOperationListener,
            senderAVConsumerCountListener,
            senderMotionDetectorListener,
            senderBrightnessDetectorListener,
            senderMotionForPushListener,
            senderViewersCountListener
        )
        // Zero means native creation failed. Throwing here means no instance ever exists with a
        // zero handle.
        if (senderPointer == 0L) {
            throw Exception("Couldn't create NativeProcessing instance")
        }
    }

    // Picks the first AVC encoder that accepts one of the known YUV420 input formats,
    // paired with the color format to configure it with.
    private fun resolveEncoderInfo(): EncoderInfo? {
        // Each pair is (format the encoder must list, format reported back). The two raw values
        // are accepted as inputs but reported as COLOR_FormatYUV420SemiPlanar. List order sets
        // preference only within one encoder.
        val colorFormats = arrayListOf(
            Pair(
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
            ),
            Pair(
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
            ),
            Pair(2141391872, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar),
            Pair(2141391876, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)
        )
        val codecList = MediaCodecList(MediaCodecList.ALL_CODECS)
        // Encoders are tried in MediaCodecList order and the first match wins. For example, if
        // encoder A lists only the semi-planar constant and a later encoder B lists the planar
        // one, A is returned with semi-planar.
        for (codecInfo in codecList.codecInfos) {
            if (!codecInfo.isEncoder) {
                continue
            }
            try {
                // getCapabilitiesForType throws IllegalArgumentException for a codec that does not
                // handle video/avc. The empty catch skips such encoders and moves on to the next.
                val encoderColorFormat = codecInfo.getCapabilitiesForType("video/avc").colorFormats
                for (pair in colorFormats) {
                    if (encoderColorFormat.contains(pair.first)) {
                        return EncoderInfo(pair.second, codecInfo.name)
                    }
                }
            } catch (e: Exception) {
            }
        }
        return null
    }

    /**
     * The native call comes before the field write, so if it throws, the field keeps its old
     * value. The field starts false without any native call, so assigning false first does
     * nothing.
     */
    var isSendAudioEnabled: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            senderSetSendAudioEnabled(value, senderPointer)
            field = value
        }

    /**
     * This uses the same guard as isSendAudioEnabled. Repeating the current mode makes no native
     * call, and the initial 0 is never sent on its own.
     */
    var sendingMode = 0
        set(value) {
            if (field == value) {
                return
            }
            senderSetSendingMode(value, senderPointer)
            field = value
        }

    /**
     * No local copy is kept, so unlike the properties around it, each call reaches native code
     * even when the values repeat.
     */
    fun setBrightnessDetectorEnabled(enabled: Boolean, brightnessThreshold: Byte) {
        senderSetBrightnessDetectorEnabled(enabled, brightnessThreshold, senderPointer)
    }

    /**
     * This uses the same change-only guard, so enableSmartArchive runs only when the value differs
     * from the one last stored here.
     */
    var isSmartArchiveEnabled: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            enableSmartArchive(value, senderPointer)
            field = value
        }

    fun clearBuffer(): Boolean {
        return senderClearBuffer(senderPointer)
    }

    /**
     * Each read of these two values calls into native code; nothing is cached, so two reads in a
     * row can differ.
     */
    val buffBytes: Long
        get() = senderGetBuffBytes(senderPointer)

    val buffDurationSec: Long
        get() = senderGetBuffDurationSec(senderPointer)

    /**
     * Capture size and encoder size are sent separately, alongside the flips and rotation. The
     * Boolean result is the native one, returned unchanged.
     */
    fun reconfigure(
        config: Nagib.VideoRecordingConfiguration,
        encoderFlipX: Boolean,
        encoderFlipY: Boolean
    ): Boolean {
        // Rotation becomes a count of quarter turns, so Rotation270 is sent as 3. The when has no
        // else branch, so a new rotation value will not compile here until it is mapped.
        val rotationValue = when (config.encoderConfiguration.rotation) {
            Nagib.VideoRotation.Rotation0 -> 0
            Nagib.VideoRotation.Rotation90 -> 1
            Nagib.VideoRotation.Rotation180 -> 2
            Nagib.VideoRotation.Rotation270 -> 3
        }
        return senderReconfigureVideo(
            config.capturingConfiguration.width,
            config.capturingConfiguration.height,
            config.encoderConfiguration.width,
            config.encoderConfiguration.height,
            encoderFlipX, encoderFlipY, rotationValue, senderPointer
        )
    }

    fun setMotionDetectorEnabled(enabled: Boolean) {
        senderSetMotionDetectorEnabled(enabled, senderPointer)
    }

    fun getMotionDetectorEnabled(): Boolean {
        return senderGetMotionDetectorEnabled(senderPointer)
    }

    fun motionDetectorSetDebugRgbEnabled(enabled: Boolean) {
        senderMotionDetectorSetDebugRgbEnabled(enabled, senderPointer)
    }

    fun motionDetectorSetDetectionPolygon(polygon: List<PointF>) {
        // Points are flattened into consecutive x,y values. For example, [(0.1, 0.2), (0.9, 0.2),
        // (0.5, 0.8)] becomes [0.1, 0.2, 0.9, 0.2, 0.5, 0.8], six floats. An empty list sends an
        // empty array.
        val result = FloatArray(polygon.size * 2)
        var index = 0
        for (p in polygon) {
            result[index * 2] = p.x
            result[index * 2 + 1] = p.y
            ++index
        }
        senderMotionDetectorSetDetectionPolygon(result, senderPointer)
    }

    fun motionDetectorSetThreshold(threshold: Float) {
        senderMotionDetectorSetThreshold(threshold, senderPointer)
    }

    fun motionDetectorGetThreshold(): Float {
        return senderMotionDetectorGetThreshold(senderPointer)
    }

    fun motionDetectorSetIntervalMs(interval: Int) {
        senderMotionDetectorSetIntervalMs(interval, senderPointer)
    }

    /**
     * Both intervals are in seconds, and the native Boolean is returned as is.
     */
    fun enableMotionForPush(
        minIntervalBetweenMotionsSec: Int,
        maxIntervalBetweenMotionsSec: Int
    ): Boolean {
        return senderEnableMotionForPush(
            minIntervalBetweenMotionsSec,
            maxIntervalBetweenMotionsSec,
            senderPointer
        )
    }

    fun disableMotionForPush() {
        senderDisableMotionForPush(senderPointer)
    }

    /**
     * The returned Long is the P2P handle to pass as p2pPointer to the other p2p methods. The
     * listener goes to native code unwrapped, so unlike the sender listeners, its calls are not
     * posted to callbackHandler.
     */
    fun createP2P(p2pListener: P2PListener): Long {
        return senderP2PCreate(p2pListener, senderPointer)
    }

    /**
     * This takes the same listener and returns the same kind of handle as the overload above, but
     * also forwards STUN, TURN and peer addresses with the TURN credentials.
     */
    fun createP2P(
        stunHost: String,
        stunPort: Int,
        turnHost: String,
        turnPort: Int,
        turnUser: String,
        turnPassword: String,
        peerHost: String,
        peerPort: Int,
        p2pListener: P2PListener
    ): Long {
        return senderP2PIceCreate(
            stunHost,
            stunPort,
            turnHost,
            turnPort,
            turnUser,
            turnPassword,
            peerHost,
            peerPort,
            p2pListener,
            senderPointer
        )
    }

    fun p2pSetPlaybackSurface(surface: Surface?, p2pPointer: Long): Boolean {
        return senderP2PSetPlaybackWindow(surface, p2pPointer, senderPointer)
    }

    fun p2pSetPlaybackAudioEnabled(enabled: Boolean, p2pPointer: Long) {
        senderP2PSetPlaybackAudioEnabled(enabled, p2pPointer, senderPointer)
    }

    fun p2pSetSendAudioEnabled(enabled: Boolean, p2pPointer: Long) {
        senderP2PSetSendAudioEnabled(enabled, p2pPointer, senderPointer)
    }

    fun p2pSetSendVideoEnabled(enabled: Boolean, p2pPointer: Long) {
        senderP2PSetSendVideoEnabled(enabled, p2pPointer, senderPointer)
    }

    /**
     * connectionId, host, port and timeoutSec are forwarded as given, and the native Boolean is
     * returned.
     */
    fun openP2P(
        connectionId: String,
        host: String,
        port: Int,
        timeoutSec: Int,
        p2pPointer: Long
    ): Boolean {
        return senderP2POpen(
            connectionId,
            host,
            port,
            timeoutSec,
            p2pPointer,
            senderPointer
        )
    }

    /**
     * This takes the same arguments as openP2P but sends them to a different native entry point.
     */
    fun waitP2P(
        connectionId: String,
        host: String,
        port: Int,
        timeoutSec: Int,
        p2pPointer: Long
    ): Boolean {
        return senderP2PWait(
            connectionId,
            host,
            port,
            timeoutSec,
            p2pPointer,
            senderPointer
        )
    }

    /**
     * Close and delete both take only the handle. No Kotlin-side state records which P2P handles
     * exist, so each handle is passed through exactly as given.
     */
    fun closeP2P(p2pPointer: Long) {
        senderP2PClose(p2pPointer, senderPointer)
    }

    fun deleteP2P(p2pPointer: Long) {
        senderP2PDelete(p2pPointer, senderPointer)
    }


    fun connectAsync(host: String, port: Int, connectionId: String): Boolean {
        return senderConnectAsync(host, port, connectionId, senderPointer)
    }

    fun disconnect() {
        senderDisconnect(senderPointer)
    }

    /**
     * Each plane's current position is sent as its offset and remaining() as its size, so native
     * code gets the readable region of each buffer. For 4:2:0 input, a 640x480 frame has 320x240 U
     * and V samples, and a pixelStride of 2 means those samples are interleaved with gaps. The
     * ImageProxy is not closed here, so the caller closes it, and only after this returns.
     */
    fun processYUVVideoFrame(frame: ImageProxy) {
        // planes[1] and planes[2] are indexed directly, so a frame with fewer than three planes
        // throws ArrayIndexOutOfBoundsException here.
        val yBuffer = frame.planes[0].buffer
        val yPixelStride = frame.planes[0].pixelStride
        val yRowStride = frame.planes[0].rowStride
        val yOffset = frame.planes[0].buffer.position()
        val ySize = frame.planes[0].buffer.remaining()
        val uBuffer = frame.planes[1].buffer
        val uPixelStride = frame.planes[1].pixelStride
        val uRowStride = frame.planes[1].rowStride
        val uOffset = frame.planes[1].buffer.position()
        val uSize = frame.planes[1].buffer.remaining()
        val vBuffer = frame.planes[2].buffer
        val vPixelStride = frame.planes[2].pixelStride
        val vRowStride = frame.planes[2].rowStride
        val vOffset = frame.planes[2].buffer.position()
        val vSize = frame.planes[2].buffer.remaining()
        senderProcessYUVVideoFrame(
            yBuffer,
            yPixelStride,
            yRowStride,
            yOffset,
            ySize,
            uBuffer,
            uPixelStride,
            uRowStride,
            uOffset,
            uSize,
            vBuffer,
            vPixelStride,
            vRowStride,
            vOffset,
            vSize,
            frame.width,
            frame.height,
            senderPointer
        )
    }

    /**
     * bufferSize is passed separately from the buffer, so the byte count comes from the caller
     * rather than from the buffer's position or limit.
     */
    fun processH264VideoFrame(
        buffer: ByteBuffer,
        bufferSize: Int,
        isKeyframe: Boolean
    ) {
        // Kotlin's assert checks only when assertions are enabled at runtime. Otherwise a heap
        // buffer passes through unchecked.
        assert(buffer.isDirect)
        senderProcessH264VideoFrame(buffer, bufferSize, isKeyframe, senderPointer)
    }

    /**
     * Unlike processH264VideoFrame, there is no direct-buffer assertion here; the buffer and size
     * go straight to native code.
     */
    fun processRawAudioFrame(
        buffer: ByteBuffer,
        bufferSize: Int
    ) {
        senderProcessAudioFrame(buffer, bufferSize, senderPointer)
    }

    /**
     * This receives all seven wrapper listeners, never the public ones, which is what lets later
     * listener changes and handler posting work. It returns the handle checked in init.
     */
    private external fun senderCreate(
        audioSampleRate: Int,
        audioChannelsCount: Int,
        audioBitrate: Int,
        bufferPath: String,
        bufferLimitMb: Int,
        connectionStateListener: ConnectionStateListener,
        bufferOperationListener: BufferOperationListener,
        consumerCountListener: ConsumerCountListener,
        motionDetectorListener: MotionDetectorListener,
        brightnessDetectorListener: BrightnessDetectorListener,
        motionForPushListener: MotionForPushListener,
        viewersCountListener: ViewersCountListener
    ): Long

    private external fun senderSetSendingMode(sendingMode: Int, senderPointer: Long)
    private external fun senderProcessH264VideoFrame(
        byteBuffer: ByteBuffer?,
        bufferSize: Int,
        isKeyframe: Boolean,
        senderPointer: Long
    )

    private external fun senderProcessYUVVideoFrame(
        yBuffer: ByteBuffer?,
        yPixelStride: Int,
        yRowStride: Int,
        yOffset: Int,
        ySize: Int,
        uBuffer: ByteBuffer?,
        uPixelStride: Int,
        uRowStride: Int,
        uOffset: Int,
        uSize: Int,
        vBuffer: ByteBuffer?,
        vPixelStride: Int,
        vRowStride: Int,
        vOffset: Int,
        vSize: Int,
        frameWidth: Int,
        frameHeight: Int,
        senderPointer: Long
    )

    private external fun senderDisconnect(senderPointer: Long)
    private external fun senderConnectAsync(
        host: String,
        port: Int,
        connectionId: String,
        senderPointer: Long
    ): Boolean

    private external fun senderDelete(senderPointer: Long)
    private external fun enableSmartArchive(needEnable: Boolean, senderPointer: Long)
    private external fun senderClearBuffer(senderPointer: Long): Boolean
    private external fun senderGetBuffBytes(senderPointer: Long): Long
    private external fun senderGetBuffDurationSec(senderPointer: Long): Long
    private external fun senderReconfigureVideo(
        captureWidth: Int,
        captureHeight: Int,
        encoderWidth: Int,
        encoderHeight: Int,
        encoderFlipX: Boolean,
        encoderFlipY: Boolean,
        encoderRotation: Int,
        senderPointer: Long
    ): Boolean

    private external fun senderSetSendAudioEnabled(enabled: Boolean, senderPointer: Long)
    private external fun senderSetBrightnessDetectorEnabled(
        enabled: Boolean,
        brightnessThreshold: Byte,
        senderPointer: Long
    )

    private external fun senderSetMotionDetectorEnabled(enabled: Boolean, senderPointer: Long)
    private external fun senderGetMotionDetectorEnabled(senderPointer: Long): Boolean
    private external fun senderMotionDetectorSetDebugRgbEnabled(
        enabled: Boolean,
        senderPointer: Long
    )

    private external fun senderMotionDetectorSetDetectionPolygon(
        result: FloatArray,
        senderPointer: Long
    )

    private external fun senderMotionDetectorSetThreshold(
        threshold: Float,
        senderPointer: Long
    )

    private external fun senderMotionDetectorGetThreshold(senderPointer: Long): Float
    private external fun senderMotionDetectorSetIntervalMs(
        interval: Int,
        senderPointer: Long
    )

    private external fun senderEnableMotionForPush(
        minIntervalBetweenMotionsSec: Int,
        maxIntervalBetweenMotionsSec: Int,
        senderPointer: Long
    ): Boolean

    private external fun senderDisableMotionForPush(senderPointer: Long)
    private external fun senderP2PCreate(p2pListener: P2PListener, senderPointer: Long): Long
    private external fun senderP2PIceCreate(
        stunHost: String,
        stunPort: Int,
        turnHost: String,
        turnPort: Int,
        turnUser: String,
        turnPassword: String,
        peerHost: String,
        peerPort: Int,
        p2pListener: P2PListener,
        senderPointer: Long
    ): Long

    private external fun senderP2PSetPlaybackWindow(
        surface: Surface?,
        p2pPointer: Long,
        senderPointer: Long
    ): Boolean

    private external fun senderP2PSetPlaybackAudioEnabled(
        enabled: Boolean,
        p2pPointer: Long,
        senderPointer: Long
    )

    private external fun senderP2PSetSendAudioEnabled(
        enabled: Boolean,
        p2pPointer: Long,
        senderPointer: Long
    )

    private external fun senderP2PSetSendVideoEnabled(
        enabled: Boolean,
        p2pPointer: Long,
        senderPointer: Long
    )

    private external fun senderP2POpen(
        connectionId: String,
        host: String,
        port: Int,
        timeoutSec: Int,
        p2pPointer: Long,
        senderPointer: Long
    ): Boolean

    private external fun senderP2PWait(
        connectionId: String,
        host: String,
        port: Int,
        timeoutSec: Int,
        p2pPointer: Long,
        senderPointer: Long
    ): Boolean

    private external fun senderP2PClose(p2pPointer: Long, senderPointer: Long)

    private external fun senderP2PDelete(p2pPointer: Long, senderPointer: Long)

    private external fun senderProcessAudioFrame(
        byteBuffer: ByteBuffer?,
        bufferSize: Int,
        senderPointer: Long
    )

    /**
     * Being a fun interface is what allows the lambda form used by the wrapper properties above.
     */
    fun interface ConnectionStateListener {
        fun onStateChanged(state: Int)
    }

    fun interface BufferOperationListener {
        fun onBufferOperation(
            isError: Boolean,
            operationCode: Int,
            fileName: String,
            fileSize: Int,
            startTime: Long,
            duration: Int
        )
    }

    fun interface ViewersCountListener {
        fun onViewersCountChanged(viewersCount: Int)
    }

    fun interface BrightnessDetectorListener {
        fun onBrightnessStateChanged(state: Int)
    }

    fun interface MotionForPushListener {
        fun onMotion(timestampMs: Long, jpeg: ByteArray)
    }

    /**
     * Because this has three methods, it is a plain interface and its wrapper is an object
     * expression rather than a lambda.
     */
    interface ConsumerCountListener {
        @Throws(InterruptedException::class)
        fun onAudioConsumersCountChanged(count: Int)
        fun onVideoConsumersCountChanged(count: Int)
        fun onMotionDetectorConsumersCountChanged(count: Int)
    }

    interface MotionDetectorListener {
        fun onMotionStateChanged(motionState: Int, timestampMs: Long)
        fun onMotionDebugRgbReady(rgb: ByteArray, width: Int, height: Int)
    }

    /**
     * Unlike the other listeners, implementations of this go to native code directly through
     * createP2P, without a callbackHandler wrapper.
     */
    interface P2PListener {
        fun onConnectionStateChanged(state: Int, closeReason: Int)
        fun onPlaybackVideoSizeChanged(width: Int, height: Int)
        fun onIceCandidatesGathered(
            localHost: String,
            localPort: Int,
            stunHost: String,
            stunPort: Int,
            turnHost: String,
            turnPort: Int
        )
    }

    data class EncoderInfo(
        val colorFormat: Int = 0,
        val encoderName: String = ""
    )

    companion object {
        /**
         * Companion init blocks run during the outer class's static initialization, so the library
         * is loaded before the constructor's first external call. A missing library throws
         * UnsatisfiedLinkError at that point.
         */
        init {
            System.loadLibrary("native-processing")
        }
    }
}

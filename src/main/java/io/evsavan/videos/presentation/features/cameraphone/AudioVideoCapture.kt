/*
 * Captures camera video and microphone audio as a CameraX use case, encodes them with MediaCodec
 * to AVC and AAC, and sends each encoded sample as a FrameData into a coroutine channel. The
 * camera renders into a CodecInputSurface texture surface that draws into the video encoder's
 * input surface, while AudioRecord chunks are copied into the audio encoder's input buffers, and
 * each encoder is drained on its own HandlerThread. Three AtomicBoolean signals coordinate a stop:
 * a stop call raises the audio end signal, the audio loop queues end-of-stream and raises the
 * video end signal, and the video loop finishes by rebuilding the encoders, marking the pair idle
 * and running the stop callback. onSuggestedResolutionUpdated must create the encoders and run
 * setupEncoders before startRecording, which also needs an attached surface resolution.
 */
package io.evsavan.videos.presentation.features.cameraphone

import android.hardware.camera2.CameraDevice
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaCodec.BufferInfo
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.util.Size
import android.view.Surface

import androidx.camera.core.AspectRatio
import androidx.camera.core.UseCase
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.ConfigProvider
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.ImmediateSurface
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.impl.UseCaseConfigFactory
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.concurrent.futures.CallbackToFutureAdapter

import com.evsavan.videos.hls_streaming.FrameContext
import com.evsavan.videos.hls_streaming.FrameData
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.evsavan.videos.domain.models.StreamNotification
import io.evsavan.videos.presentation.application.ZalravioApplication
import io.evsavan.videos.presentation.features.cameraphone.audio.StreamAudioMuteState
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.MotionDetectionComponent
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.frame.fetcher.FrameFetcherListener
import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.frame.fetcher.OpenGLFrame
import io.evsavan.videos.presentation.features.cameraphone.egl.CodecInputSurface
import io.evsavan.videos.presentation.features.cameraphone.factories.CodecInputSurfaceFactory
import io.evsavan.videos.presentation.features.cameraphone.service.StreamingConfig

import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.abs

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.sendBlocking

import timber.log.Timber

/**
 * A UseCase whose camera output is the encoder-backed surface built in setupEncoders;
 * streamAudioMuteState is checked on every audio read, so muting replaces samples with silence
 * while the AudioRecord and its timestamps keep running.
 */
class AudioVideoCapture(
    config: AudioVideoCaptureConfig,
     private val streamAudioMuteState: StreamAudioMuteState,
) :
    UseCase(config) {

    /**
     * Created in onSuggestedResolutionUpdated and reconfigured by setupEncoders after each stop;
     * set to null only when releaseCameraSurface is told to release it.
     */
    private var mVideoEncoder: MediaCodec? = null
    private var mAudioEncoder: MediaCodec? = null
    private var mAudioRecorder: AudioRecord? = null
    /**
     * Bytes read from AudioRecord per input buffer; configAudioRecordSource sets it to the
     * platform minimum, while the record's buffer and the encoder's max input size are twice that,
     * so each read fits one input buffer.
     */
    private var mAudioBufferSize = 0
    /**
     * Runs encodeVideo; startRecording replaces it if it has been quit.
     */
    private var mVideoHandlerThread = HandlerThread("AVCapture - Video encode")
    private val mVideoBufferInfo = MediaCodec.BufferInfo()
    private var mAudioHandlerThread = HandlerThread("AVCapture - Audio encode")
    private var mAudioBufferInfo = MediaCodec.BufferInfo()
    /**
     * Raised by stopVideoAndAudio once audio has shut down; encodeVideo then signals end of input
     * to the encoder and clears it. It starts true, so startRecording must clear it before the
     * video loop is posted.
     */
    private val mEndOfVideoStreamSignal = AtomicBoolean(true)
    /**
     * Raised by the stop methods to ask encodeAudio to queue an end-of-stream buffer; the loop
     * clears it when it acts on it.
     */
    private val mEndOfAudioStreamSignal = AtomicBoolean(true)
    /**
     * True while idle; cleared by startRecording and set again only after the video loop has
     * finished and the encoders were rebuilt, so it both blocks a second start and backs
     * isStreamingInProgress.
     */
    private val mEndOfAudioVideoSignal = AtomicBoolean(true)
    private var mCameraSurface: Surface? = null
    private var mDeferrableSurface: DeferrableSurface? = null
    /**
     * Encoder presentation time in microseconds of the latest key frame; while it is zero no sync
     * frame is requested.
     */
    private var mLastKeyframeTS = 0L
    @Volatile
    private var mKeyframeRequested = false
    /**
     * Captured by the mResolutionUpdate future's block and completed in
     * onSuggestedResolutionUpdated.
     */
    private var mResolutionUpdateCompleter: CallbackToFutureAdapter.Completer<Size>? = null
    @Volatile
    private var stopRecordingCompleter: CallbackToFutureAdapter.Completer<Unit>? = null
    @Volatile
    private var lastVideoPtsInner = 0L
    /**
     * Keeps encodeAudio looping; cleared by that loop when it handles the end signal, by
     * setupEncoders and by the video error path.
     */
    private var mIsRecording = false
    /**
     * Degrees read from the bound camera in onSuggestedResolutionUpdated, zero without a camera,
     * and passed to CodecInputSurfaceFactory.
     */
    private var sensorRotation = 0
    private var onStreamNotificationListener: OnStreamNotificationListener? = null

    /**
     * The wrapper created by the latest setupEncoders; prepareSurfaceWrapperToStop disables its
     * pending draws before the encoder stops.
     */
    private var inputSurfaceWrapper: CodecInputSurface? = null

    /**
     * Must be attached before setupEncoders for its frame fetcher to reach the input surface; each
     * encoded video frame then reads its motion state, and stopRecording stops it.
     */
    fun attachMotionDetector(motionDetector: MotionDetectionComponent?) {
        this.motionDetector = motionDetector
    }

    private var motionDetector: MotionDetectionComponent? = null

    @Volatile
    private var lastVideoPts = 0L
    @Volatile
    private var lastAudioPts = 0L
    @Volatile
    private var lastAudioPtsInner = 0L
    /**
     * Last audio timestamp in milliseconds from SystemClock.elapsedRealtime, used only to warn
     * when the clock has not advanced between reads.
     */
    @Volatile
    private var lastAudioPtsTimer = 0L


    /**
     * Both encoder threads send into this channel with sendBlocking, so a slow consumer stalls
     * encoding; with null or a closed channel frames are dropped.
     */
    fun setOutputFrameChannel(channel: SendChannel<FrameData>?) {
        this.outputFrameChannel = channel
    }


    /**
     * Provider of the built-in defaults merged in getDefaultConfig.
     */
    val DEFAULT_CONFIG: Defaults = Defaults()

    /**
     * Starts from the factory's VIDEO_CAPTURE config and, when applyDefaultConfig is set, merges
     * the built-in defaults with it; returns null when no config results.
     */
    public override fun getDefaultConfig(
        applyDefaultConfig: Boolean,
        factory: UseCaseConfigFactory
    ): UseCaseConfig<*>? {
        val captureType = UseCaseConfigFactory.CaptureType.VIDEO_CAPTURE
        var defaults: Config? = factory.getConfig(captureType)
        if (applyDefaultConfig) {
            defaults = Config.mergeConfigs(defaults, DEFAULT_CONFIG.getConfig())
        }

        return if (defaults == null) null else getUseCaseConfigBuilder(defaults).useCaseConfig
    }

    /**
     * Completed with the chosen resolution, or failed when none is found, in
     * onSuggestedResolutionUpdated; the string the block returns only labels the future.
     */
    private val mResolutionUpdate: ListenableFuture<Size> = CallbackToFutureAdapter.getFuture { completer ->
        mResolutionUpdateCompleter = completer
        ("AudioVideoCapture ResolutionUpdate")
    }

    private var mVideoHandler: Handler? = null
    private var mAudioHandler: Handler? = null
    private val encoderNullPointerExceptionLogger = EncoderNullPointerExceptionLogger()

    /**
     * Both threads start at construction so their handlers exist before the first startRecording;
     * onDetached quits them and startRecording recreates any that are no longer alive.
     */
    init {
        mVideoHandlerThread.start()
        mVideoHandler = Handler(mVideoHandlerThread.looper)
        mAudioHandlerThread.start()
        mAudioHandler = Handler(mAudioHandlerThread.looper)
    }

    /**
     * Runs on the audio thread. Each pass queues one PCM chunk and drains every ready output
     * buffer. When the end signal is seen, mIsRecording is cleared first, so that same pass queues
     * its chunk with BUFFER_FLAG_END_OF_STREAM and the loop then exits; an end-of-stream output
     * also ends it.
     */
    private fun encodeAudio() {
        var outputBufferIndex: Int
        var endStream = false
        while (!endStream && mIsRecording) {
            if (mEndOfAudioStreamSignal.get()) {
               
                mEndOfAudioStreamSignal.set(false)
                mIsRecording = false
            }

            if (mAudioEncoder == null || mAudioRecorder == null) {
                continue
            }

            val inputBufferId = mAudioEncoder!!.dequeueInputBuffer(DEQUE_TIMEOUT_USEC.toLong())
            if (inputBufferId >= 0) {
                // When the encoder offers no buffer at that index the pass skips draining and
                // starts over.
                if (!enqueueAudioInputBuffer(inputBufferId)) continue
            }

            // Drains until the encoder returns a negative status; try-again and format-changed are
            // negative, so either ends the drain without a write.
            do {
                outputBufferIndex = mAudioEncoder!!.dequeueOutputBuffer(
                    mAudioBufferInfo,
                    DEQUE_TIMEOUT_USEC.toLong()
                )

                if (!(outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER || outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)) {
                    endStream = writeAudioEncodedBuffer(outputBufferIndex)
                }
            } while (outputBufferIndex >= 0 && !endStream)
        }
    }

    /**
     * Called from the finally block of the audio task, so it runs whether the loop ended normally
     * or threw; stop errors are only logged so the last step, raising the video end signal that
     * lets encodeVideo finish, always happens.
     */
    private fun stopVideoAndAudio() {
        try {
            Timber.tag(TAG).i("audioRecorder stop")
            mAudioRecorder?.stop()
        } catch (e: IllegalStateException) {
            Timber.tag(TAG).e(e)
        }

        try {
            mAudioEncoder?.stop()
        } catch (e: IllegalStateException) {
            Timber.tag(TAG).e(e)
        }

        Timber.tag(TAG).i("Audio encode thread end")
        mEndOfVideoStreamSignal.set(true)
    }

    /**
     * Reads up to mAudioBufferSize bytes of PCM into the input buffer and queues it. A failed or
     * empty read gives length zero, which still queues an empty buffer carrying the timestamp and,
     * when stopping, the end-of-stream flag. Returns false only when the encoder has no buffer for
     * the index.
     */
    private fun enqueueAudioInputBuffer (bufferIndex: Int) : Boolean {
        val buffer = getInputBuffer(mAudioEncoder, bufferIndex)

        if (buffer != null) {
            
            val audio = ByteArray(mAudioBufferSize)
            // Negative AudioRecord error codes are clamped to zero, so an error counts as an empty
            // read.
            val length = (mAudioRecorder?.read(audio, 0, audio.size) ?: 0).coerceAtLeast(0)
            
            // Taken after the read returns, in milliseconds, and multiplied by 1000 when queued to
            // give microseconds: 123456 ms becomes 123456000 µs.
            val audioPresentationTimeNs = provideAudioEncoderTimestamp()
            if (length > 0) {
                // Muted audio keeps flowing as zero samples, so audio timestamps and frame cadence
                // stay continuous.
                if (!streamAudioMuteState.audioRecordingAllowed()) {
                    audio.fill(0)
                }
                buffer.clear()
                buffer.put(audio)
                // Warns when elapsed time has not advanced since the previous chunk; the first
                // chunk is not checked because the stored value is still zero.
                if (lastAudioPtsTimer > 0L && lastAudioPtsTimer >= audioPresentationTimeNs) {
                    Timber.w("Detected audio pts TIMER drift! New PTS $audioPresentationTimeNs, last $lastAudioPtsTimer, diff ${lastAudioPtsTimer - audioPresentationTimeNs}ms")
                }
                lastAudioPtsTimer = audioPresentationTimeNs
            }
            // The flag becomes end-of-stream only after encodeAudio has cleared mIsRecording in
            // answer to the stop signal.
            mAudioEncoder?.queueInputBuffer(bufferIndex, 0, length, audioPresentationTimeNs * 1000, if (mIsRecording) 0 else MediaCodec.BUFFER_FLAG_END_OF_STREAM)
            return true
        } else {
            return false
        }
    }

    /**
     * Milliseconds since boot including deep sleep; it never goes backwards, unlike wall-clock
     * time.
     */
    private fun provideAudioEncoderTimestamp(): Long {
        return SystemClock.elapsedRealtime()
    }

    /**
     * Forwards one encoder output buffer and releases it back to the codec once obtained; returns
     * true when it carries BUFFER_FLAG_END_OF_STREAM, which ends encodeVideo. Empty buffers, such
     * as a bare end-of-stream marker, are released without forwarding.
     */
    private fun writeVideoEncodedBuffer(bufferIndex: Int): Boolean {
        if (bufferIndex < 0) {
            Timber.tag(TAG).e("Output buffer should not have negative index: $bufferIndex")
            return false
        }
        // Get data from buffers
        val outputBuffer = getOutputBuffer(mVideoEncoder, bufferIndex)
        if (outputBuffer == null) {
            Timber.tag(TAG).d("OutputBuffer was null.")
            return false
        }

        if (mVideoBufferInfo.size > 0) {
            // Adjust the ByteBuffer values to match BufferInfo
            outputBuffer.position(mVideoBufferInfo.offset)
            outputBuffer.limit(mVideoBufferInfo.offset + mVideoBufferInfo.size)
            // Warns when consecutive raw timestamps go backwards or are more than 200 ms apart;
            // 1,000,000 µs followed by 1,250,000 µs gives 250 ms and a warning.
            if (lastVideoPtsInner > 0) {
                val diff = TimeUnit.MICROSECONDS.toMillis(mVideoBufferInfo.presentationTimeUs - lastVideoPtsInner)
                if (abs(diff) > 200 || diff < 0) {
                    Timber.w("Detected video pts drift! Raw PTS ${mVideoBufferInfo.presentationTimeUs}, last $lastVideoPtsInner, diff ${diff}ms")

                }
            }
            lastVideoPtsInner = mVideoBufferInfo.presentationTimeUs
            // Samples with a zero timestamp are released but not forwarded.
            if (mVideoBufferInfo.presentationTimeUs > 0) {
                handleVideoSampleData(outputBuffer, mVideoBufferInfo)
            }
        }
        mVideoEncoder?.releaseOutputBuffer(bufferIndex, false)

        return mVideoBufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
    }

    /**
     * Copies the encoded sample, tags it as video with dts set equal to pts, and handles key
     * frames: a key frame gets codec-specific data prepended, while other frames may trigger a
     * sync frame request.
     */
    private fun handleVideoSampleData(buffer: ByteBuffer, bufferInfo: BufferInfo) {
        var data = ByteArray(buffer.remaining())
        buffer.get(data)

        val pts = bufferInfo.presentationTimeUs
        val frameContext = FrameContext()
        frameContext.pts = pts

        frameContext.dts = frameContext.pts
        frameContext.isVideoFrame = true

        // Result may be not truly key frame, still it is a best effort for encoders
        if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0) {
            // Csd (Codec Specific Data) buffer must be sent for new subscriptions/keyframe
            // without this data many media players can not handle stream
            frameContext.isKeyFrame = true
            // Codec-specific data comes from the encoder's current output format; a missing csd-0
            // or csd-1 entry contributes zero bytes.
            val format = mVideoEncoder!!.outputFormat
            val sps: ByteBuffer? = format.getByteBuffer("csd-0")
            val pps: ByteBuffer? = format.getByteBuffer("csd-1")

            val csdBuffer = ByteArray((sps?.remaining() ?: 0))

            sps?.get(csdBuffer)

            val csdPpsBuffer = ByteArray(pps?.remaining() ?: 0)

            pps?.get(csdPpsBuffer)

            // Resulting layout is csd-0 bytes, then csd-1 bytes, then the frame, so every key
            // frame carries what a new subscriber needs to start decoding.
            data = csdBuffer + csdPpsBuffer + data

            Timber.i("Key frame encoded pts %s", pts)
            mLastKeyframeTS = pts
            mKeyframeRequested = false
        } else {
            // Requests a sync frame once 2 s have passed since the last key frame: last key frame
            // at 10,000,000 µs and current pts 12,000,000 µs gives 2000 ms, so a request is made
            // and further requests wait for the next key frame.
            val delta = TimeUnit.MICROSECONDS.toMillis(pts - mLastKeyframeTS)
            if (mLastKeyframeTS > 0 && !mKeyframeRequested && delta >= TimeUnit.SECONDS.toMillis(2)) {
                requestKeyFrame()
                mKeyframeRequested = true
            }
        }

        notifyStreamFrameCreated(data, frameContext)
    }

    private var outputFrameChannel: SendChannel<FrameData>? = null

    /**
     * Shared by both encoder threads: converts pts from microseconds to milliseconds in place,
     * adds motion state to video frames, records timestamp anomalies per stream, then sends the
     * frame.
     */
    private fun notifyStreamFrameCreated(result: ByteArray, frameContext: FrameContext) {
        frameContext.pts = TimeUnit.MICROSECONDS.toMillis(frameContext.pts)

        if (frameContext.isVideoFrame) {
            // motionDetected is the detector's current state, false without a detector; hasMotion
            // reflects whether motion detection is enabled application-wide.
            frameContext.motionDetected = motionDetector?.isMotionDetected() ?: false
            frameContext.hasMotion = ZalravioApplication.isMotionDetectionEnabled()
        }

        if (frameContext.isVideoFrame) {
            val diff = frameContext.pts - lastVideoPts
            // A video anomaly is a timestamp that does not increase or jumps by more than 200 ms,
            // e.g. 5000 ms then 5250 ms; while lastVideoPts is zero nothing is checked.
            if ((frameContext.pts <= lastVideoPts || abs(diff) > 200) && lastVideoPts > 0)  {
                Timber.e("Video pts incorrect value ${frameContext.pts} < $lastVideoPts or diff $diff > 200")
                FrameTimestampStorage.addFrame(FrameTimestampStorage.FrameContextDebug(true, lastVideoPts, frameContext.pts, System.currentTimeMillis(), result.size.toLong()))
            }
            lastVideoPts = frameContext.pts
        } else {
            val diff = frameContext.pts - lastAudioPts
            // Audio uses a tighter 100 ms limit with the same rules.
            if ((frameContext.pts <= lastAudioPts || abs(diff) > 100) && lastAudioPts > 0) {
                Timber.e("Audio pts incorrect value ${frameContext.pts} < $lastAudioPts or diff $diff > 100")
                FrameTimestampStorage.addFrame(FrameTimestampStorage.FrameContextDebug(false, lastAudioPts, frameContext.pts, System.currentTimeMillis(), result.size.toLong()))
            }
            lastAudioPts = frameContext.pts
        }

        val frame = FrameData(result, frameContext)
        // sendBlocking blocks the calling encoder thread until the channel accepts the frame.
        outputFrameChannel?.let { channel ->
            if (!channel.isClosedForSend) {
                channel.sendBlocking(frame)
            }
        }
    }

    /**
     * Set by the stop methods and run by the path that completes the stop, then replaced with a
     * no-op so a later stop does not run it again.
     */
    private var mAfterStopRecordCallback: () -> Unit = {}


    /**
     * Starts AudioRecord and both encoders, marks the pair as streaming and posts the two encode
     * loops. Returns at once while a previous session is still finishing. Requires encoders
     * configured by setupEncoders and an attached surface resolution.
     */
    fun startRecording() {
        encoderNullPointerExceptionLogger.onStartRecording()
        Timber.tag(TAG).i("startRecording")
        FrameTimestampStorage.clearAll()
        if (!mEndOfAudioVideoSignal.get()) {
            return
        }

        try {
            mAudioRecorder?.startRecording()
            // A record that does not reach the recording state only raises a
            // microphone-unavailable notification and the start goes on; an exception from
            // startRecording aborts it.
            if (mAudioRecorder?.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                notifyStreamAudioUnavailable()
            }
        } catch (e: (IllegalStateException)) {
            notifyStreamAudioUnavailable()
            Timber.tag(TAG).e(e)
            return
        }

        // Throws if no surface resolution has been attached yet.
        val cameraSurface = attachedSurfaceResolution!!
        try {
            Timber.tag(TAG).i("videoEncoder start")
            mVideoEncoder?.start()
            Timber.tag(TAG).i("audioEncoder start")
            mAudioEncoder?.start()
        } catch (e: (IllegalStateException)) {
            // A codec that refuses to start is reconfigured so a later call can try again; no
            // state flag has changed at this point.
            setupEncoders(cameraId, cameraSurface)
            Timber.tag(TAG).e(e)
            return
        }

        // Cleared before the loops are posted: encodeAudio exits at once while mIsRecording is
        // false, and a still-raised video end signal would make encodeVideo end the stream on its
        // first pass.
        mEndOfVideoStreamSignal.set(false)
        mEndOfAudioStreamSignal.set(false)
        mEndOfAudioVideoSignal.set(false)
        mIsRecording = true

        notifyActive()

        // Threads quit in onDetached are replaced so the use case can record again.
        if (!mAudioHandlerThread.isAlive) {
            mAudioHandlerThread = HandlerThread("AVCapture - Audio encode")
            mAudioHandlerThread.start()
            mAudioHandler = Handler(mAudioHandlerThread.looper)
        }

        if (!mVideoHandlerThread.isAlive) {
            mVideoHandlerThread = HandlerThread("AVCapture - Video encode")
            mVideoHandlerThread.start()
            mVideoHandler = Handler(mVideoHandlerThread.looper)
        }


        // Because the finally step raises the video end signal, the video loop gets its stop
        // signal even when audio encoding throws.
        mAudioHandler?.post {
            try {
                encoderNullPointerExceptionLogger.onStartEncodeAudio()
                encodeAudio()
            } catch (e: Exception) {
                encoderNullPointerExceptionLogger.onEncodeAudioError()
                FirebaseCrashlytics.getInstance().recordException(e)
            } finally {
                stopVideoAndAudio()
            }
        }

        // encodeVideo returns only after the encoder emits end of stream and the stop has been
        // completed.
        mVideoHandler?.post {
            try {
                encoderNullPointerExceptionLogger.onStartEncodeVideo()
                encodeVideo(cameraId, cameraSurface)
            } catch (e: Exception) {
                encoderNullPointerExceptionLogger.onEncodeVideoError()
                FirebaseCrashlytics.getInstance().recordException(e)
                // Clearing mIsRecording makes the audio loop leave after its current pass, and its
                // finally step runs before the rebuild queued below.
                mIsRecording = false
                // Queued behind the audio loop, so the encoders are rebuilt only after audio has
                // shut down, as on a normal stop.
                mAudioHandler?.post {
                    try {
                        setupEncoders(cameraId, cameraSurface)
                        notifyReset()
                    } catch (re: Exception) {
                        Timber.tag(TAG).e(re)
                    }
                    mEndOfAudioVideoSignal.set(true)
                    mAfterStopRecordCallback.invoke()
                    mAfterStopRecordCallback = {}
                }
            }
        }

    }

    /**
     * Stops streaming while leaving the motion detector running and the use case active; the
     * session error listener uses it to restart. The end signal is raised only while a session is
     * active, so when idle the callback is only stored.
     */
    fun stopRecordingIntenal(callback: () -> Unit = {}) {
        Timber.tag(TAG).i("stopRecordingInternal")
        encoderNullPointerExceptionLogger.onStopRecordingInternal()
        mAfterStopRecordCallback = callback
        prepareSurfaceWrapperToStop()
        if (!mEndOfAudioVideoSignal.get() && mIsRecording) {
            mEndOfAudioStreamSignal.set(true)
        }
    }

    /**
     * Same stop sequence as stopRecordingIntenal, plus stopping the motion detector and marking
     * the use case inactive. It returns before the encoders stop; completion is reported through
     * the callback from an encoder thread.
     */
    fun stopRecording(callback: () -> Unit = {}) {
        motionDetector?.stop()
        encoderNullPointerExceptionLogger.onStopRecording()
        Timber.tag(TAG).i("stopRecording")
        mAfterStopRecordCallback = callback
        prepareSurfaceWrapperToStop()

        notifyInactive()
        if (!mEndOfAudioVideoSignal.get() && mIsRecording) {
            mEndOfAudioStreamSignal.set(true)
        }
    }

    /**
     * Requests a stop, lets each handler thread finish its queued work and waits up to one second
     * for each, then releases the audio objects and, through releaseCameraSurface(true), the video
     * encoder once the camera surface has detached.
     */
    override fun onDetached() {
        stopRecording()
        mVideoHandlerThread.quitSafely()
        mAudioHandlerThread.quitSafely()
        try {
            mVideoHandlerThread.join(1000)
            mAudioHandlerThread.join(1000)
        } catch (e: InterruptedException) {
            Timber.e(e)
        }

        if (mAudioEncoder != null) {
            mAudioEncoder!!.release()
            mAudioEncoder = null
        }

        if (mAudioRecorder != null) {
            mAudioRecorder!!.release()
            mAudioRecorder = null
        }
        
        if (mCameraSurface != null) {
            releaseCameraSurface(true)
        }
        encoderNullPointerExceptionLogger.onClearedUseCase()
        super.onDetached()
    }

    override fun getUseCaseConfigBuilder(config: Config): UseCaseConfig.Builder<*, *, *> {
        return AudioVideoCaptureBuilder.fromConfig(config)
    }

    /**
     * Closes the camera-facing surface and clears the surface fields. The encoder is captured
     * before its field is cleared so the deferred release targets that instance; with false the
     * encoder stays in the field for the caller. Does nothing without a deferrable surface.
     */
    private fun releaseCameraSurface(releaseVideoEncoder: Boolean) {
        val deferrableSurface = mDeferrableSurface ?: return
        val vEncoder: MediaCodec? = mVideoEncoder

        deferrableSurface.close()

        // The field still holds the closed surface here, because it is cleared only below.
        mDeferrableSurface?.terminationFuture?.addListener(
            {
                // Wait to release MediaCodec once the surface is completely detached from the
                // MediaCodec.
                if (releaseVideoEncoder && vEncoder != null) {
                    vEncoder.release()
                }
            },
            CameraXExecutors.mainThreadExecutor()
        )

        if (releaseVideoEncoder) {
            mVideoEncoder = null
        }

        mCameraSurface = null

        mDeferrableSurface = null
    }


    /**
     * Asks the running encoder to produce a sync frame soon; without an encoder nothing happens.
     */
    private fun requestKeyFrame() {
        val params = Bundle()
        params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0)
        mVideoEncoder?.setParameters(params)
    }

    /**
     * Rebuilds everything for a new binding: existing encoders are stopped and released and the
     * camera surface closed, then new AVC and AAC encoders are created and configured through
     * setupEncoders. The resolution comes from the configured target, with 640x480 passed as the
     * fallback.
     */
    override fun onSuggestedResolutionUpdated(suggestedResolution: Size): Size {
        if (mCameraSurface != null) {
            mVideoEncoder?.stop()
            mVideoEncoder?.release()
            mAudioEncoder?.stop()
            mAudioEncoder?.release()
            // false because the encoder was already released just above and must not be released
            // again by the deferred listener.
            releaseCameraSurface(false)
        }

        try {
            mVideoEncoder = MediaCodec.createEncoderByType(VIDEO_MIME_TYPE)
            mAudioEncoder = MediaCodec.createEncoderByType(AUDIO_MIME_TYPE)
        } catch (e: IOException) {
            // An IO failure while creating a codec is rethrown as IllegalStateException carrying
            // its cause.
            throw IllegalStateException("Unable to create MediaCodec due to: " + e.cause)
        }

        val config = currentConfig as AudioVideoCaptureConfig
        sensorRotation = (camera?.cameraInfo?.sensorRotationDegrees ?: 0)
        val resolution = config.getTargetResolution(Size(640, 480))
        if (resolution != null) {
            mResolutionUpdateCompleter?.set(resolution)
            setupEncoders(cameraId, resolution)
        } else {
            val e = IllegalArgumentException("Suggested resolution map missing resolution for camera $cameraId")
            mResolutionUpdateCompleter?.setException(e)
            throw e
        }

        return resolution
    }

    /**
     * Uses the surface color format because frames reach the encoder through its input surface
     * rather than byte buffers.
     */
    private fun createVideoFormat(videoInfo: StreamingConfig.Video, resolution: Size): MediaFormat {
        val colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
        val mediaFormat = MediaFormat.createVideoFormat(
            VIDEO_MIME_TYPE,
            resolution.width,
            resolution.height
        )
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat)
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, videoInfo.bitRate * 1000)
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, videoInfo.frameRate)
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, videoInfo.iFrameInterval)
        return mediaFormat
    }

    /**
     * AAC-LC format whose KEY_MAX_INPUT_SIZE is twice AudioRecord's minimum buffer, matching the
     * record buffer made in configAudioRecordSource; a minimum of 3840 bytes gives 7680, so a
     * 3840-byte read always fits.
     */
    private fun createAudioFormat(audioInfo: StreamingConfig.Audio): MediaFormat {
        val channelConfig = if (audioInfo.channelCount == 1) AudioFormat.CHANNEL_IN_MONO else AudioFormat.CHANNEL_IN_STEREO
        val aacProfile = MediaCodecInfo.CodecProfileLevel.AACObjectLC
        val mediaFormat = MediaFormat.createAudioFormat(
            AUDIO_MIME_TYPE,
            audioInfo.sampleRate,
            audioInfo.channelCount
        )
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, audioInfo.bitRate)
        mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, aacProfile)

        val sampleRateInHz = audioInfo.sampleRate

        // note that size is in bytes even if ENCODING is PCM_16BIT
        val minBufferSize =
            AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, AUDIO_FORMAT_ENCODING) * 2

        mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, minBufferSize)
        return mediaFormat
    }

    /**
     * Creates an AudioRecord with twice the minimum buffer and, on success, sets mAudioBufferSize
     * to the minimum. An uninitialized record or any exception raises the microphone-unavailable
     * notification and returns null, which setupEncoders only logs.
     */
    private fun configAudioRecordSource(audioInfo: StreamingConfig.Audio): AudioRecord? {
        val channelConfig = if (audioInfo.channelCount == 1) AudioFormat.CHANNEL_IN_MONO else AudioFormat.CHANNEL_IN_STEREO
        val audioSource = audioInfo.recordSource
        try {
            val audioSampleRate = audioInfo.sampleRate
            val audioFormat = AUDIO_FORMAT_ENCODING
            val minBufferSize = AudioRecord.getMinBufferSize(audioSampleRate, channelConfig, AUDIO_FORMAT_ENCODING)
            val bufferSize = minBufferSize * 2

            val audioRecord =
                AudioRecord(audioSource, audioSampleRate, channelConfig, audioFormat, bufferSize)

            if (audioRecord.state == AudioRecord.STATE_INITIALIZED) {
                mAudioBufferSize = minBufferSize
                Timber.i(
                    "source: $audioSource " +
                            "audioSampleRate: $audioSampleRate " +
                            "channelConfig: $channelConfig " +
                            "audioFormat: $audioFormat " +
                            "bufferSize: $minBufferSize"
                )
                return audioRecord
            } else {
                notifyStreamAudioUnavailable()
            }
        } catch (e: Exception) {
            notifyStreamAudioUnavailable()
            Timber.e(e, "Exception, keep trying.")
        }

        return null
    }

    /**
     * Without a listener the notification is not delivered anywhere.
     */
    private fun notifyStreamAudioUnavailable() {
        onStreamNotificationListener?.onNotificationSended(StreamNotification.MicrophoneUnavailable)
    }


    /**
     * Reconfigures both encoders and rebuilds the camera session around them. It runs after
     * creation, after each stop, after start failures and on session errors; MediaCodec must be
     * configured again after stop. Requires currentConfig to be an AudioVideoCaptureConfig and
     * leaves mIsRecording false.
     */
    internal fun setupEncoders(cameraId: String, resolution: Size) {
        val config = currentConfig as AudioVideoCaptureConfig
        val videoConfig = config.videoConfiguration
        val audioConfig = config.audioConfiguration

        Timber.tag(TAG)
            .i(
                "Prepare video info: video/avc, ${videoConfig.resolution.width}x${videoConfig.resolution.height}, " +
                        "bitrate ${videoConfig.bitRate * 1000}, frameRate: ${videoConfig.frameRate}, iframe interval: ${videoConfig.iFrameInterval}"
            )
        mVideoEncoder?.apply {
            reset()
            // The encoder uses the configured video resolution; the camera resolution argument
            // goes only to the input surface wrapper below, which receives both sizes.
            configure(createVideoFormat(videoConfig, videoConfig.resolution), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        }

        // The old surface is closed before a new input surface is created, without releasing the
        // encoder that was just configured.
        if (mCameraSurface != null) {
            releaseCameraSurface(false)
        }

        val surface: Surface? = mVideoEncoder?.createInputSurface()

        val listener = object : FrameFetcherListener {
            override fun onFetched(frame: OpenGLFrame) {
                Timber.d("Frame fetched, tid ${Thread.currentThread().id}")
            }
        }
        // The camera draws into this wrapper's texture surface and the wrapper draws into the
        // encoder's surface using the sensor rotation; the motion detector's frame fetcher, if
        // any, is handed to it as well.
        val codecInputSurface = CodecInputSurfaceFactory.create(surface, resolution, videoConfig.resolution, sensorRotation, motionDetector?.getFrameFetcher())
        inputSurfaceWrapper = codecInputSurface
            
        mCameraSurface = codecInputSurface.getTextureSurface()


        val sessionConfigBuilder = SessionConfig.Builder()
        sessionConfigBuilder.setTemplateType(CameraDevice.TEMPLATE_PREVIEW)

        mDeferrableSurface?.close()

        // When this surface terminates, the wrapper stops drawing and is released on the main
        // thread.
        mDeferrableSurface = ImmediateSurface(mCameraSurface!!)


        mDeferrableSurface?.terminationFuture?.addListener({
            codecInputSurface.disablePendingDraws()
            codecInputSurface.release()
        }, CameraXExecutors.mainThreadExecutor())

        sessionConfigBuilder.addSurface(mDeferrableSurface!!)
        // Errors are handled only while this camera is still current: a live stream is restarted
        // by stopping and starting again from the stop callback, otherwise the encoders are just
        // rebuilt.
        val error = SessionConfig.ErrorListener { sessionConfig, error ->
            Timber.d("Session error: $error")
            if (isCurrentCamera(cameraId)) {
                if (isStreamingInProgress()) {
                    stopRecordingIntenal {
                        startRecording()
                    }
                } else {
                    setupEncoders(cameraId, resolution)
                }

            }
        }
        sessionConfigBuilder.addErrorListener(error)

        // Replaces the session so the camera outputs to the new surface.
        updateSessionConfig(sessionConfigBuilder.build())

        Timber.tag(TAG)
            .i(
                "Prepare audio info: audio/mp4a-latm, sampleRate: ${audioConfig.sampleRate}, " +
                        "channels: ${audioConfig.channelCount}, bitrate: ${audioConfig.bitRate}"
            )

        mAudioEncoder?.apply {
            reset()
            configure(createAudioFormat(audioConfig), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        }

        // The previous record is released before a new one is created so the microphone is not
        // held twice.
        mAudioRecorder?.release()
        mAudioRecorder = configAudioRecordSource(audioConfig)
        if (mAudioRecorder == null) {
            Timber.tag(TAG).e("AudioRecord object cannot initialized correctly!")
        }

        mIsRecording = false
    }
    
    /**
     * Stops frames from being drawn into the encoder surface; called by the stop methods and again
     * just before the video encoder stops.
     */
    fun prepareSurfaceWrapperToStop() {
        inputSurfaceWrapper?.disablePendingDraws()
    }

    /**
     * Runs on the video thread, draining the encoder until an end-of-stream output and signalling
     * end of input once stopVideoAndAudio raises the video end signal. The encoder is then stopped
     * and, unless a stop completer is waiting, rebuilt so the next startRecording finds it
     * configured. Returns whether stopping the encoder threw.
     */
    private fun encodeVideo(cameraId: String, resolution: Size): Boolean {
        var videoEos = false
        while (!videoEos) {
            if (mEndOfVideoStreamSignal.get()) {
                mVideoEncoder?.signalEndOfInputStream()
                mEndOfVideoStreamSignal.set(false)
            }

            val mVideoOutputBufferIndex =
                mVideoEncoder!!.dequeueOutputBuffer(mVideoBufferInfo, DEQUE_TIMEOUT_USEC.toLong())
            // None of these status codes carries data, so the loop simply polls again.
            if (mVideoOutputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED || mVideoOutputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER || mVideoOutputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                continue
            }

            videoEos = writeVideoEncodedBuffer(mVideoOutputBufferIndex)
        }
        var videoAborted = false
        try {
            Timber.tag(TAG).i("videoEncoder stop")
            prepareSurfaceWrapperToStop()
            mVideoEncoder?.stop()
        } catch (e: IllegalStateException) {
            Timber.tag(TAG).e(e)
            videoAborted = true
        }

        // With a completer present the rebuild, idle flag and callback below are skipped.
        if (stopRecordingCompleter != null) {
            stopRecordingCompleter?.set(Unit)
            return videoAborted
        }

        setupEncoders(cameraId, resolution)

        notifyReset()

        // Idle is set only after the rebuild, so a startRecording issued from the callback finds
        // configured encoders.
        mEndOfAudioVideoSignal.set(true)

        mAfterStopRecordCallback.invoke()
        mAfterStopRecordCallback = {} // make sure every action run only once...

        Timber.tag(TAG).i("Video encode thread end.")

        return videoAborted
    }

    /**
     * Audio counterpart of writeVideoEncodedBuffer: warns when timestamps go back or jump over 200
     * ms, forwards buffers with data and a positive timestamp, and releases the buffer even when
     * forwarding throws; returns true on end of stream.
     */
    @Throws
    private fun writeAudioEncodedBuffer(bufferIndex: Int): Boolean {
        val buffer = getOutputBuffer(mAudioEncoder, bufferIndex)
        if (buffer == null) {
            Timber.tag(TAG).d("OutputBuffer was null.")
            return false
        }

        if (lastAudioPtsInner > 0) {
            val diff = TimeUnit.MICROSECONDS.toMillis(mAudioBufferInfo.presentationTimeUs - lastAudioPtsInner)
            if (abs(diff) > 200 || diff < 0) {
                Timber.w("Detected audio pts drift! Raw PTS ${mAudioBufferInfo.presentationTimeUs}, last $lastAudioPtsInner, diff ${diff}")
            }
        }
        lastAudioPtsInner = mAudioBufferInfo.presentationTimeUs
        if (mAudioBufferInfo.size > 0 && mAudioBufferInfo.presentationTimeUs > 0) {
            try {
                handleAudioSampleData(buffer, mAudioBufferInfo)
            } catch (e: Exception) {
                Timber.tag(TAG)
                    .e("audio error:size=" + mAudioBufferInfo.size + "/offset=" + mAudioBufferInfo.offset + "/timeUs=" + mAudioBufferInfo.presentationTimeUs)
                e.printStackTrace()
            }
        }
        mAudioEncoder?.releaseOutputBuffer(bufferIndex, false)

        return mAudioBufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
    }

    /**
     * Restricts the buffer to the BufferInfo range before copying; audio frames are never marked
     * as key frames and get no motion state.
     */
    private fun handleAudioSampleData(buffer: ByteBuffer, bufferInfo: BufferInfo) {
        buffer.position(bufferInfo.offset)
        buffer.limit(bufferInfo.offset + bufferInfo.size)

        val data = ByteArray(buffer.remaining())
        buffer.get(data)

        val frameContext = FrameContext()
        frameContext.pts = bufferInfo.presentationTimeUs
        frameContext.dts = frameContext.pts
        frameContext.isVideoFrame = false
        frameContext.isKeyFrame = false

        notifyStreamFrameCreated(data, frameContext)
    }

    private fun getOutputBuffer(encoder: MediaCodec?, index: Int): ByteBuffer? {
        return encoder?.getOutputBuffer(index)
    }

    private fun getInputBuffer(encoder: MediaCodec?, index: Int): ByteBuffer? {
        return encoder?.getInputBuffer(index)
    }

    /**
     * Built-in configuration for the use case; getConfig returns one config built once in the
     * companion.
     */
    class Defaults : ConfigProvider<AudioVideoCaptureConfig> {
        override fun getConfig(): AudioVideoCaptureConfig {
            return DEFAULT_CONFIG
        }

        companion object {
            private val DEFAULT_MAX_RESOLUTION = Size(640, 480)
            private const val DEFAULT_SURFACE_OCCUPANCY_PRIORITY = 3
            private const val DEFAULT_ASPECT_RATIO = AspectRatio.RATIO_4_3
            private const val DEFAULT_BIT_RATE = 1024 * 1024  // bps
            private const val DEFAULT_VIDEO_FRAME_RATE = 30     // fps
            private const val DEFAULT_INTRA_FRAME_INTERVAL = 1  // seconds
            /**
             * 64000 * 4 gives 256000 bps.
             */
            private const val DEFAULT_AUDIO_BIT_RATE = 64000 * 4    //  bps
            private const val DEFAULT_AUDIO_SAMPLE_RATE = 48000             //  Hz
            private const val DEFAULT_AUDIO_CHANNEL_COUNT = 1
            private const val DEFAULT_AUDIO_RECORD_SOURCE = MediaRecorder.AudioSource.MIC
            private const val DEFAULT_AUDIO_MIN_BUFFER_SIZE = 1024
            private var DEFAULT_CONFIG = AudioVideoCaptureBuilder()
                .setVideoFrameRate(DEFAULT_VIDEO_FRAME_RATE)
                .setBitRate(DEFAULT_BIT_RATE)
                .setIFrameInterval(DEFAULT_INTRA_FRAME_INTERVAL)
                .setAudioBitRate(DEFAULT_AUDIO_BIT_RATE)
                .setAudioSampleRate(DEFAULT_AUDIO_SAMPLE_RATE)
                .setAudioChannelCount(DEFAULT_AUDIO_CHANNEL_COUNT)
                .setAudioRecordSource(DEFAULT_AUDIO_RECORD_SOURCE)
                .setMaxResolution(DEFAULT_MAX_RESOLUTION)
                .setSurfaceOccupancyPriority(DEFAULT_SURFACE_OCCUPANCY_PRIORITY)
                .setTargetAspectRatio(DEFAULT_ASPECT_RATIO)
                .useCaseConfig
        }
    }

    companion object {
        const val VIDEO_MIME_TYPE = "video/avc"
        const val AUDIO_MIME_TYPE = "audio/mp4a-latm"
        const val AUDIO_FORMAT_ENCODING = AudioFormat.ENCODING_PCM_16BIT
        /**
         * Wait per dequeue call in microseconds, i.e. 10 ms.
         */
        const val DEQUE_TIMEOUT_USEC = 10000
        private val TAG = AudioVideoCapture::class.java.simpleName

        /**
         * Keeps the width and derives a 16:9 height rounded up to an even value: width 1080 gives
         * 1080 / 1.777… = 607.5, truncated to 607, then raised to 608.
         */
        fun convertSizeTo16x9(size: Size): Size {
            return convertSizeToRatio(size.width)
        }

        /**
         * The height is truncated first, then raised to the next multiple of round when it is not
         * already one.
         */
        private fun convertSizeToRatio(width: Int, ratio: Float = 16f / 9f, round: Byte = 2): Size {
            val value = (width / ratio).toInt()
            val roundTo = value % round
            return if (roundTo != 0)
                Size(width, value + round - roundTo)
            else Size(width, value)
        }
    }

    /**
     * The listener receives microphone-unavailable notifications from startRecording and
     * configAudioRecordSource.
     */
    fun setOnStreamNotificationListener(onStreamNotificationListener: OnStreamNotificationListener?) {
        this.onStreamNotificationListener = onStreamNotificationListener
    }

    /**
     * True from a successful startRecording until the video loop has finished its stop and
     * rebuild.
     */
    fun isStreamingInProgress(): Boolean {
        return !mEndOfAudioVideoSignal.get()
    }
}

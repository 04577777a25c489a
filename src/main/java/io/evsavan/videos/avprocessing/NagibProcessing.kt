/*
 * Connects camera capture, a GL renderer, a hardware video encoder, audio capture and a native
 * processing layer. It turns the consumer counts that the native layer reports into which of these
 * run. Almost all video work runs on videoThread: public setters and getters wrap their work in a
 * FutureTask posted to videoHandler and return it, and the camera, renderer and encoder listeners
 * also run on that thread. Camera output takes two paths. One goes into the renderer's
 * SurfaceTexture, which feeds the encoder surface and client surfaces, and encoded H.264 goes on
 * to nativeProcessing. The other carries rate-limited YUV frames to nativeProcessing and the QR
 * scanner. Audio capture is started and stopped under audioMutex from the native count callback,
 * and state changes reach processingListener through processingListenerHandler. A configuration
 * must be applied before recalculateVideoPipeline attaches anything, and any pipeline error clears
 * it through interruptVideoPipeline.
 */
package io.evsavan.videos.avprocessing

import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraManager
import android.media.MediaCodec
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Size
import android.view.Surface
import androidx.camera.core.CameraState
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.mlkit.vision.common.InputImage
import io.evsavan.zalravio.BuildConfig
import java.nio.ByteBuffer
import java.security.InvalidParameterException
import java.util.concurrent.FutureTask

/**
 * Builds two handler threads in init (video and callback). droppedSegmentsBuffPath and
 * droppedSegmentsBuffLimitMb go unchanged to NagibNativeProcessing, and cameraManager and
 * cameraProvider are used only for the Camera2API branch.
 */
class NagibProcessing internal constructor(
    val droppedSegmentsBuffPath: String,
    val droppedSegmentsBuffLimitMb: Int,
    val cameraAPI: Nagib.CameraAPI,
    cameraManager: CameraManager,
    cameraProvider: ProcessCameraProvider,
    private val processingListener: Nagib.ProcessingListener,
    private val processingListenerHandler: Handler
) {
    private val logTag = "NagibProcessing"

    /**
     * Guards audioConsumersCounter, audioRecordingState and the start and stop of audioCapturing
     * in onAudioConsumersCountChanged, which, unlike the video count callbacks, is not posted to
     * videoHandler.
     */
    private val audioMutex = Object()
    private val audioCapturing: IAudioCapturing
    init {
        audioCapturing = AudioCapturing()
    }

    /**
     * Given to the renderer whenever the encoder surface is added or swapped in. Only the error
     * variant of removal acts; the other callbacks just check the thread in debug builds.
     */
    private val videoEncoderSurfaceListener: GLESRenderer.SurfaceListener =
        object : GLESRenderer.SurfaceListener {
            override fun onSurfaceAdded(surface: Surface) {
                if (BuildConfig.DEBUG)
                    assert(Thread.currentThread() == videoThread)
            }

            override fun onSurfaceAddedError(surface: Surface, addError: Exception) {
                if (BuildConfig.DEBUG)
                    assert(Thread.currentThread() == videoThread)
            }

            override fun onSurfaceRemoved(surface: Surface) {
                if (BuildConfig.DEBUG)
                    assert(Thread.currentThread() == videoThread)
            }

            // Without its encoder surface the renderer can't feed recording, so the pipeline is
            // torn down and the error is reported with the configuration that was active.
            override fun onSurfaceRemoved(surface: Surface, renderError: Exception) {
                if (BuildConfig.DEBUG)
                    assert(Thread.currentThread() == videoThread)
                interruptVideoPipeline { configuration, _ ->
                    processingListener.onVideoRecordingError(renderError, configuration)
                }
            }
        }
    /**
     * audioConsumersCounter is written under audioMutex. The three video-side counters below are
     * assigned only inside recalculateVideoPipeline, so callers pass new values as arguments
     * instead of setting the fields.
     */
    private var audioConsumersCounter = 0
    private var videoEncoderConsumersCounter = 0
    private var glRendererConsumersCounter = 0
    private var motionDetectorConsumersCounter = 0
    /**
     * Drops YUV frames above the capture frame rate. Its rate is set on each capture reconfigure
     * and it is reset when the camera reports OPEN.
     */
    private val cameraFrameProcessorRateLimiter = FrameRateLimiter()
    /**
     * True when motion detection or active night mode needs YUV frames; it gates
     * processYUVVideoFrame but not the QR scanner.
     */
    private var hasNativeYuvConsumers: Boolean = false
    /**
     * Holds the caller's request, not whether night mode is on; recalculateVideoPipeline also
     * requires camera support and renderer or motion consumers.
     */
    private var isSmartNightModeEnabledIfSupported: Boolean = false
    /**
     * Non-null while QR detection runs; its presence alone keeps the frame processor attached to
     * the camera.
     */
    private var qrCodeScanner: MlKitBarcodeScanner? = null

    private val videoThread: HandlerThread
    private val videoHandler: Handler

    /**
     * Passed to ML Kit as the image rotation; set in setVideoRecordingConfigurationUnsafe and
     * mirrored for the front lens.
     */
    private var cameraFrameRotation = 0 // 0, 90, 180, 270

    val audioRecordingConfiguration: Nagib.AudioRecordingConfiguration

    var audioRecordingState = Nagib.RecordingState.Stopped
        private set
    var audioRecordingFrameCounter: Long = 0
        private set
    /**
     * Set from System.nanoTime each time updateAudioRecordingState changes the state.
     */
    var audioRecordingStateUpdateTimeUs: Long = System.nanoTime()
        private set

    /**
     * Null until setVideoRecordingConfigurationUnsafe succeeds, and reset to null by
     * interruptVideoPipeline; a null value makes the next configuration rebuild capture, renderer
     * and encoder.
     */
    var videoRecordingConfiguration: Nagib.VideoRecordingConfiguration? = null
        private set
    var videoRecordingState = Nagib.RecordingState.Stopped
        private set
    var videoRecordingFrameCounter: Long = 0
        private set
    var videoRecordingStateUpdateTimeUs: Long = System.nanoTime()
        private set


    /**
     * Thread for nativeProcessing callbacks and for QR results handed to the caller's listener.
     */
    private val callbackHandlerThread: HandlerThread
    private val callbackHandler: Handler

    /**
     * Texture returned by glRenderer.reconfigure; it goes to the camera as a target only while
     * renderer consumers exist.
     */
    private var glRendererSurface: SurfaceTexture? = null
    /**
     * Input surface from videoEncoder.reconfigure; recalculateVideoPipeline adds it to or removes
     * it from the renderer according to the encoder consumer count.
     */
    private var videoEncoderSurface: Surface? = null

    private var glRenderer: GLESRenderer

    private val camera: ICamera

    private val nativeProcessing: NagibNativeProcessing
    private val videoEncoder: VideoEncoder
    private val cameraFrameProcessor: IFrameProcessor
    val cloud: NagibCloud
    val motionDetector: NagibMotionDetector

    init {
        // Started first because the renderer, camera, encoder callbacks and motion detector below
        // all use videoHandler.
        videoThread = HandlerThread("videoThread")
        videoThread.start()
        videoHandler = Handler(videoThread.looper)

        // Sample rate 44100 and one channel, read back when audio capture is configured; the same
        // object is given to nativeProcessing.
        audioRecordingConfiguration = Nagib.AudioRecordingConfiguration(
            44100,
            1,
            128000
        )

        callbackHandlerThread = HandlerThread("callbackProcessingThread")
        callbackHandlerThread.start()
        callbackHandler = Handler(callbackHandlerThread.looper)

        glRenderer = GLESRenderer(
            object : GLESRenderer.Listener {
                // Renderer surface count changes (for example after addSurface or removeSurface)
                // recompute the pipeline with the new renderer count and the stored others.
                override fun onNumberOfSurfaceChanged(numberOfSurface: Int) {
                    if (BuildConfig.DEBUG)
                        assert(Thread.currentThread() == videoThread)
                    Log.i(
                        logTag,
                        "glConsumersCounter changed $numberOfSurface"
                    )
                    // Failures inside recalculateVideoPipeline's try block have already been
                    // reported through interruptVideoPipeline before the rethrow, so they are
                    // dropped here.
                    try {
                        recalculateVideoPipeline("GLESRenderer.onChanged",
                            numberOfSurface,
                            videoEncoderConsumersCounter,
                            motionDetectorConsumersCounter,
                            isSmartNightModeEnabledIfSupported
                        )
                    } catch (ignored: Exception) {
                    }
                }

                override fun onRenderError(renderError: Exception) {
                    if (BuildConfig.DEBUG)
                        assert(Thread.currentThread() == videoThread)
                    interruptVideoPipeline { configuration, _ ->
                        processingListener.onVideoRecordingError(renderError, configuration)
                    }
                }
            },
            videoHandler
        )

        // On OPEN both frame limiters are reset so limiting restarts for the new camera session.
        // Any reported error tears the pipeline down.
        val callback = CameraStateCallback { t ->
            if (BuildConfig.DEBUG)
                assert(Thread.currentThread() == videoThread)

            if (t.type == CameraState.Type.OPEN) {
                cameraFrameProcessorRateLimiter.reset()
                glRenderer.resetFrameRateLimiter()
            }

            if (t.error != null) {
                interruptVideoPipeline { configuration, _ ->
                    processingListener.onVideoRecordingError(t.error!!, configuration)
                }
            }
        }
        // Camera1 receives only the callback and handler; CameraX also gets the provider and
        // manager.
        camera = when (cameraAPI) {
            Nagib.CameraAPI.Camera1API -> {
                Camera1(callback, videoHandler)
            }
            Nagib.CameraAPI.Camera2API -> {
                CameraX(cameraProvider, cameraManager, callback, videoHandler)
            }
        }



        nativeProcessing = NagibNativeProcessing(
            audioRecordingConfiguration,
            droppedSegmentsBuffPath,
            droppedSegmentsBuffLimitMb,
            callbackHandler
        )
        // Each encoded frame increments videoRecordingFrameCounter and is forwarded with its
        // keyframe flag; a codec error interrupts the pipeline.
        videoEncoder = VideoEncoder(object : VideoEncoder.Listener {
            override fun onCodecError(e: MediaCodec.CodecException) {
                if (BuildConfig.DEBUG)
                    assert(Thread.currentThread() == videoThread)
                e.printStackTrace()
                interruptVideoPipeline { configuration, _ ->
                    processingListener.onVideoRecordingError(e, configuration)
                }
            }

            override fun onFrameEncoded(buffer: ByteBuffer, bufferSize: Int, isKeyframe: Boolean) {
                if (BuildConfig.DEBUG)
                    assert(Thread.currentThread() == videoThread)

                videoRecordingFrameCounter++
                nativeProcessing.processH264VideoFrame(buffer, bufferSize, isKeyframe)
            }
        })


        // Runs on the video thread for every camera YUV frame; frames over the rate limit return
        // before any consumer sees them.
        cameraFrameProcessor = IFrameProcessor { image ->
            if (BuildConfig.DEBUG)
                assert(Thread.currentThread() == videoThread)

            if (cameraFrameProcessorRateLimiter.checkFrameLimitExceeded())
                return@IFrameProcessor


            if (hasNativeYuvConsumers) {
                nativeProcessing.processYUVVideoFrame(image)
            }
            // The frame is closed once this returns, so the scanner gets a copy of its luma plane
            // (all a QR code needs) as NV21 with neutral chroma.
            qrCodeScanner?.let { scanner ->
                val nv21 = ByteArray(image.width * image.height * 3 / 2) { 128.toByte() }
                val yPlane = image.planes[0]
                // Duplicating leaves the image buffer's own position untouched while this copy
                // moves through it.
                val yBuffer = yPlane.buffer.duplicate()
                // Copied row by row because rowStride can exceed width: with width 640 and
                // rowStride 704, row 2 is read from offset 1408 and written at 1280.
                for (row in 0 until image.height) {
                    yBuffer.position(row * yPlane.rowStride)
                    yBuffer.get(nv21, row * image.width, image.width)
                }
                scanner.process(InputImage.fromByteArray(nv21, image.width, image.height,
                    cameraFrameRotation, InputImage.IMAGE_FORMAT_NV21))
            }
        }

        // Audio counts are handled synchronously under audioMutex; video and motion counts are
        // posted so the counters change only on the video thread.
        nativeProcessing.avConsumersCountListener = object :
            NagibNativeProcessing.ConsumerCountListener {
            override fun onAudioConsumersCountChanged(count: Int) {
                Log.i(logTag, "onAudioConsumersCountChanged $count")
                synchronized(audioMutex) {
                    audioConsumersCounter = count

                    when {
                        count > 0 -> {
                            // Calling updateAudioRecordingState with the current state is a no-op
                            // because of its early return.
                            if (audioRecordingState == Nagib.RecordingState.Started) {
                                updateAudioRecordingState(Nagib.RecordingState.Started)
                            } else {
                                try {
                                    // Capture is configured once; its callback counts frames and
                                    // hands each raw buffer to nativeProcessing.
                                    if (!audioCapturing.isConfigured()) {
                                        audioCapturing.reconfigure(
                                            audioRecordingConfiguration.sampleRate,
                                            audioRecordingConfiguration.channelsCount
                                        ) { buffer ->
                                            audioRecordingFrameCounter++
                                            nativeProcessing.processRawAudioFrame(
                                                buffer.data,
                                                buffer.size
                                            )
                                        }
                                    }
                                    audioCapturing.start()
                                    updateAudioRecordingState(Nagib.RecordingState.Started)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    // Marking Interrupted leaves the state not Started, so the
                                    // next positive count tries to start capture again.
                                    updateAudioRecordingState(Nagib.RecordingState.Interrupted)
                                }
                            }
                        }
                        else -> {
                            // Capture is stopped only if it was Started; from Interrupted the
                            // state goes straight to Stopped.
                            if (audioRecordingState == Nagib.RecordingState.Started) {
                                audioCapturing.stop()
                            }
                            updateAudioRecordingState(Nagib.RecordingState.Stopped)
                        }
                    }
                }
            }

            override fun onVideoConsumersCountChanged(count: Int) {
                Log.i(logTag, "onVideoConsumersCountChanged $count")
                videoHandler.post {
                    try {
                        recalculateVideoPipeline("NativeProcessing.onVideoConsumersCountChanged",
                            glRendererConsumersCounter, count, motionDetectorConsumersCounter,isSmartNightModeEnabledIfSupported)
                    } catch (_: Exception) {
                    }
                }
            }

            override fun onMotionDetectorConsumersCountChanged(count: Int) {
                Log.i(logTag, "onMotionDetectorConsumersCountChanged $count")
                videoHandler.post {
                    try {
                        recalculateVideoPipeline("NativeProcessing.onMotionDetectorConsumersCountChanged",
                            glRendererConsumersCounter, videoEncoderConsumersCounter, count,isSmartNightModeEnabledIfSupported)
                    } catch (_: Exception) {
                    }
                }
            }
        }
        // State 1 turns camera night mode on and state 2 turns it off; other values change
        // nothing. Camera calls are posted to the video thread.
        nativeProcessing.brightnessDetectorListener = NagibNativeProcessing.BrightnessDetectorListener { state ->
            Log.i(logTag, "onBrightnessStateChanged $state")
            videoHandler.post {
                val cameraInfo = camera.getCameraInfo()!!
                if (BuildConfig.DEBUG)
                    assert(cameraInfo.isNightModeSupported)
                try {
                    when (state) {
                        1 -> {
                            camera.setIsNightModeEnabledIfSupported(true)
                        }
                        2 -> {
                            camera.setIsNightModeEnabledIfSupported(false)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Both helpers share the same nativeProcessing; the motion detector also gets the video
        // handler.
        cloud = NagibCloud(nativeProcessing)
        motionDetector = NagibMotionDetector(nativeProcessing, videoHandler)
    }



    /**
     * The caller can get() the future to wait and receive any exception from
     * recalculateVideoPipeline wrapped in an ExecutionException.
     */
    fun setSmartNightModeEnabledIfSupported(enabled: Boolean): FutureTask<Unit> {
        val future = FutureTask<Unit>{
            recalculateVideoPipeline("setSmartNightModeEnabledIfSupported",
                glRendererConsumersCounter, videoEncoderConsumersCounter, motionDetectorConsumersCounter, enabled)
        }
        videoHandler.post(future)
        return future
    }

    /**
     * Read on the video thread, so it reflects any set request posted earlier.
     */
    fun isSmartNightModeEnabledIfSupported(): FutureTask<Boolean> {
        val future = FutureTask<Boolean>{
            isSmartNightModeEnabledIfSupported
        }
        videoHandler.post(future)
        return future
    }

    fun isSmartNightModeActive(): FutureTask<Boolean> {
        val future = FutureTask<Boolean>{
            camera.isNightModeActive()
        }
        videoHandler.post(future)
        return future
    }

    /**
     * Returns what the camera reports after the set call, so the caller sees the resulting torch
     * setting.
     */
    fun setTorchEnabledIfSupported(enabled: Boolean): FutureTask<Boolean> {
        val future = FutureTask<Boolean>{
            camera.setIsTorchEnabledIfSupported(enabled)
            camera.isTorchEnabledIfSupported()
        }
        videoHandler.post(future)
        return future
    }

    fun isTorchEnabledIfSupported(): FutureTask<Boolean> {
        val future = FutureTask<Boolean>{
            camera.isTorchEnabledIfSupported()
        }
        videoHandler.post(future)
        return future
    }

    fun isTorchActive(): FutureTask<Boolean> {
        val future = FutureTask<Boolean>{
            camera.isTorchActive()
        }
        videoHandler.post(future)
        return future
    }

    /**
     * Not posted to the video thread; the renderer's count callback then drives the pipeline
     * recalculation.
     */
    fun addSurface(surface: Surface, listener: GLESRenderer.SurfaceListener, handler: Handler) {
        glRenderer.addSurface(surface, listener, handler)
    }

    fun removeSurface(surface: Surface) {
        glRenderer.removeSurface(surface)
    }

    /**
     * Camera frames go to the QR scanner until stopQrCodeDetector; each decoded code is posted to
     * the listener on the callback thread.
     */
    fun startQrCodeDetector(listener: Nagib.QrCodeDetectorListener): FutureTask<Unit> {
        // Scanner creation and the recalculation both run on the video thread, so the frame
        // processor is attached in the same step. Only the first non-null code of each scan is
        // posted.
        val future = FutureTask<Unit>{
            qrCodeScanner = MlKitBarcodeScanner(object : MlKitBarcodeScanner.ScanCompleteListener {
                override fun onScanComplete(qrCodes: List<String?>) {
                    qrCodes.filterNotNull().firstOrNull()?.let { callbackHandler.post { listener.onQrCodeDetected(it) } }
                }
            })
            recalculateVideoPipeline("startQrCodeDetector", glRendererConsumersCounter,
                videoEncoderConsumersCounter, motionDetectorConsumersCounter, isSmartNightModeEnabledIfSupported)
        }
        videoHandler.post(future)
        return future
    }

    fun stopQrCodeDetector(): FutureTask<Unit> {
        val future = FutureTask<Unit>{
            // Cleared before recalculating so setTargets drops the frame processor unless motion
            // detection or night mode still needs it.
            qrCodeScanner = null
            recalculateVideoPipeline("stopQrCodeDetector", glRendererConsumersCounter,
                videoEncoderConsumersCounter, motionDetectorConsumersCounter, isSmartNightModeEnabledIfSupported)
        }
        videoHandler.post(future)
        return future
    }

    fun startMotionForPushDetection(minIntervalBetweenMotionsSec: Int, maxIntervalBetweenMotionsSec: Int,
                                    listener: NagibNativeProcessing.MotionForPushListener): FutureTask<Unit> {
        val future = FutureTask<Unit>{
            // Checked inside the task, so bad values fail the future, not this call; e.g. min 5
            // and max 3 is rejected.
            if (minIntervalBetweenMotionsSec <= 0 || maxIntervalBetweenMotionsSec <= 0
                || minIntervalBetweenMotionsSec > maxIntervalBetweenMotionsSec) {
                throw IllegalArgumentException("Couldn't start motion for push: invalid parameters")
            }
            if (!nativeProcessing.enableMotionForPush(minIntervalBetweenMotionsSec,maxIntervalBetweenMotionsSec)) {
                throw Exception("Couldn't start motion for push: native error")
            }
            // The listener is set only after native enabling succeeds.
            nativeProcessing.motionForPushListener = listener
        }
        videoHandler.post(future)
        return future
    }

    fun stopMotionForPushDetection(): FutureTask<Unit> {
        val future = FutureTask<Unit> {
            // The listener is cleared before native detection is disabled.
            nativeProcessing.motionForPushListener = null
            nativeProcessing.disableMotionForPush()
        }
        videoHandler.post(future)
        return future
    }

    /**
     * Both overloads bind the session to this object's nativeProcessing.
     */
    fun createP2P(p2pListener: NagibP2P.P2PListener): NagibP2P {
        return NagibP2P(p2pListener, nativeProcessing, Any())
    }

    fun createP2P(stunHost: String, stunPort: Int, turnHost: String, turnPort: Int,
                  turnUser: String, turnPassword: String, peerHost: String, peerPort: Int,
                  p2pListener: NagibP2P.P2PListener): NagibP2P {
        return NagibP2P(stunHost, stunPort, turnHost, turnPort,
            turnUser, turnPassword, peerHost, peerPort, p2pListener, nativeProcessing)
    }

    /**
     * Runs on the caller's thread, not posted to videoHandler.
     */
    fun getCamerasInfo(): List<Nagib.CameraInfo> {
        return camera.getCamerasInfo()
    }

    fun getCameraInfo(): Nagib.CameraInfo? {
        return camera.getCameraInfo()
    }

    /**
     * Pure selection on the caller's thread. It returns null for an unknown camera id or when no
     * size fits; values are validated only when the result is applied.
     */
    fun selectVideoRecordingConfiguration(cameraId: String, width: Int, height: Int, bitrate: Int, framerate: Int, rotation: Nagib.VideoRotation): Nagib.VideoRecordingConfiguration? {
        val selectedCameraInfo = camera.getCamerasInfo().firstOrNull { value -> value.id == cameraId}
            ?: return null

        var selectedSize: Size? = selectedCameraInfo.supportedSizes.firstOrNull { value -> value.width == width && value.height == height }
        //if desired size is not supported try to find closest
        if (selectedSize == null) {
            // Fallback takes the largest size in the request's orientation not exceeding it. For
            // 1920x1080 with sizes 1280x720, 1600x1200 and 2560x1440, it picks 1600x1200. Square
            // requests take the else branch, whose filter keeps only portrait sizes.
            val list = if (width > height) {
                selectedCameraInfo.supportedSizes
                    .filter{ value -> value.width <= width && (value.width > value.height)}
                    .sortedWith(compareBy({it.width}, {it.height})) //from small to big
            } else {
                selectedCameraInfo.supportedSizes
                    .filter{ value -> value.height <= height && (value.width < value.height)}
                    .sortedWith(compareBy({it.height}, {it.width})) //from small to big
            }
            selectedSize = if (list.isNotEmpty()) {
                list.last()
            } else {
                null
            }
        }

        //no suitable size found
        if (selectedSize == null) {
            return null
        }


        // aspectRatio = width / height
        val needAspectRatio = width.toFloat() / height.toFloat()
        val surfaceAspectRatio = selectedSize.width.toFloat() / selectedSize.height.toFloat()
        // Crops to the requested aspect ratio when they differ by 0.1 or more. For a 1280x960
        // request (1.333) on a 1920x1080 capture (1.778), the width becomes 1080 * 1.333, or 1440.
        // A narrower capture keeps its width and gets width / ratio as height, truncated by toInt.
        val encoderSize = if ((surfaceAspectRatio - needAspectRatio) >= 0.1) { //surface is wider than needed => reduce width to match aspectRatio
            Size((selectedSize.height * needAspectRatio).toInt() , selectedSize.height)
        } else if ((surfaceAspectRatio - needAspectRatio) <= -0.1){
            Size(selectedSize.width, (selectedSize.width / needAspectRatio).toInt())
        } else {
            Size(selectedSize.width, selectedSize.height)
        }

        if (BuildConfig.DEBUG)
            assert(selectedSize.width >= encoderSize.width && selectedSize.height >= encoderSize.height)

        // Capture uses the camera size found; the encoder gets the cropped size with the caller's
        // bitrate, framerate and rotation.
        val captureConf = Nagib.VideoCapturingConfiguration(cameraId,selectedSize.width ,
            selectedSize.height)
        val encoderConf =
            Nagib.VideoEncoderConfiguration(encoderSize.width,
                encoderSize.height,  bitrate, framerate, rotation)

        return Nagib.VideoRecordingConfiguration(captureConf, encoderConf)
    }

    fun setVideoRecordingConfiguration(configuration: Nagib.VideoRecordingConfiguration): FutureTask<Unit> {
        val future = FutureTask{
            setVideoRecordingConfigurationUnsafe(configuration)
        }
        videoHandler.post(future)
        return future
    }

    /**
     * Must run on the video thread. It validates first, then rebuilds only what changed, and
     * finally restores camera targets through recalculateVideoPipeline.
     */
    private fun setVideoRecordingConfigurationUnsafe(newConf: Nagib.VideoRecordingConfiguration) {
        if (BuildConfig.DEBUG)
            assert(Thread.currentThread() == videoThread)
        Log.i(logTag, "Start reconfigure video recording $newConf")

        if (newConf.encoderConfiguration.bitrate <= 0
            || newConf.encoderConfiguration.framerate <= 0) {
            throw IllegalArgumentException("Couldn't reconfigure video: outputBitrate or outputFrameRate must be > 0")
        }
        if (newConf.encoderConfiguration.width <= 0
            || newConf.encoderConfiguration.height <= 0) {
            throw IllegalArgumentException("Couldn't reconfigure video: width or height must be > 0")
        }
        if (
            newConf.encoderConfiguration.width > newConf.capturingConfiguration.width
            || newConf.encoderConfiguration.height > newConf.capturingConfiguration.height) {
            throw IllegalArgumentException("Couldn't reconfigure video: capturing resolution must be more than encoder")
        }

        val newCameraId = newConf.capturingConfiguration.cameraId
        val newCameraInfo = camera.getCamerasInfo().firstOrNull { value -> value.id == newCameraId}
        // Checked against the camera list so an unknown id fails before anything is torn down.
        if (newCameraInfo == null) {
            throw InvalidParameterException("Not found camera id $newCameraId")
        }
        val unspportedCaptureConf  = !newCameraInfo.supportedSizes.contains(Size(newConf.capturingConfiguration.width, newConf.capturingConfiguration.height))
        if (unspportedCaptureConf) {
            throw IllegalArgumentException("Couldn't reconfigure video: unsupported capturing resolution")
        }

        val oldConf = videoRecordingConfiguration
        val oldProcessingCameraInfo = camera.getCameraInfo()
        // Capture is rebuilt when its size or camera id changes.
        val needReconfigureCapturing =
            oldConf == null ||
                    oldConf.capturingConfiguration.width != newConf.capturingConfiguration.width || oldConf.capturingConfiguration.height != newConf.capturingConfiguration.height
                    || oldConf.capturingConfiguration.cameraId != newConf.capturingConfiguration.cameraId
        // The renderer depends on the capture size and on every encoder field except bitrate.
        val needReconfigureRenderer =
            oldConf == null || oldConf.capturingConfiguration.width != newConf.capturingConfiguration.width || oldConf.capturingConfiguration.height != newConf.capturingConfiguration.height
                    || oldConf.encoderConfiguration.height != newConf.encoderConfiguration.height
                    || oldConf.encoderConfiguration.width != newConf.encoderConfiguration.width
                    || oldConf.encoderConfiguration.rotation != newConf.encoderConfiguration.rotation
                    || oldConf.encoderConfiguration.framerate != newConf.encoderConfiguration.framerate
        // The encoder depends on lens facing, not camera id. Switching between two back cameras
        // with equal encoder settings keeps the current encoder.
        val needReconfigureEncoder =
            oldProcessingCameraInfo == null || oldConf == null
                    || oldProcessingCameraInfo.lensFacing != newCameraInfo.lensFacing
                    || oldConf.encoderConfiguration.bitrate != newConf.encoderConfiguration.bitrate
                    || oldConf.encoderConfiguration.framerate != newConf.encoderConfiguration.framerate
                    || oldConf.encoderConfiguration.height != newConf.encoderConfiguration.height
                    || oldConf.encoderConfiguration.width != newConf.encoderConfiguration.width
                    || oldConf.encoderConfiguration.rotation != newConf.encoderConfiguration.rotation

        Log.i(logTag,
            "needReconfigureCapturing=$needReconfigureCapturing, needReconfigureEncoder=$needReconfigureEncoder"
                    + " needReconfigureRenderer=$needReconfigureRenderer")
        // Returning here keeps the current camera targets, since setTargets(null, null) below has
        // not run.
        if (!needReconfigureCapturing && !needReconfigureEncoder && !needReconfigureRenderer) {
            Log.i(logTag, "Skip reconfigure video: no changes")
            return
        }

        try {
            // Camera outputs are cleared before any surface is replaced; the final
            // recalculateVideoPipeline sets them again.
            camera.setTargets(null, null)
            if (needReconfigureCapturing) {
                camera.reconfigure(newConf.capturingConfiguration.cameraId, Size(newConf.capturingConfiguration.width, newConf.capturingConfiguration.height), newConf.encoderConfiguration.framerate)
                cameraFrameProcessorRateLimiter.setFrameRate(newConf.encoderConfiguration.framerate)
            }

            if (needReconfigureRenderer) {
                // Waits for the renderer's result so glRendererSurface holds the new texture
                // before the encoder step.
                glRendererSurface = glRenderer.reconfigure(Size(newConf.capturingConfiguration.width, newConf.capturingConfiguration.height),
                    Size(newConf.encoderConfiguration.width, newConf.encoderConfiguration.height),
                    newConf.encoderConfiguration.rotation,
                    newConf.encoderConfiguration.framerate).get()
            }

            if (needReconfigureEncoder) {
                val newEncodingSurface =
                    videoEncoder.reconfigure(newConf.encoderConfiguration)
                // An existing encoder surface is swapped inside the renderer and then released. On
                // first setup there is nothing to swap, and recalculateVideoPipeline adds the new
                // surface when encoder consumers exist.
                if (videoEncoderSurface != null) {
                    glRenderer.replaceSurface(
                        videoEncoderSurface!!, newEncodingSurface,
                        videoEncoderSurfaceListener, videoHandler
                    ).get()
                    videoEncoderSurface!!.release()
                }
                videoEncoderSurface = newEncodingSurface

                // The native layer is told whether the new camera faces front.
                if (!nativeProcessing.reconfigure(newConf, newCameraInfo.lensFacing == Nagib.CameraLensFacing.FrontLensFacing, false)) {
                    throw Exception("Couldn't reconfigure video: native sender error")
                }
            }

            videoRecordingConfiguration = newConf
            // Front-lens rotation is mirrored: 90 becomes 270, 180 stays 180, and 0 gives 360 %
            // 360, which is 0.
            cameraFrameRotation = if (newCameraInfo.lensFacing == Nagib.CameraLensFacing.FrontLensFacing) {
                (360 - newConf.encoderConfiguration.rotation.degrees) % 360
            } else {
                newConf.encoderConfiguration.rotation.degrees
            }
            Log.i(logTag, "Video recording has been reconfigured")

        } catch (e: Exception) {
            e.printStackTrace()
            val exp = Exception("couldn't setVideoRecordingConfiguration", e)
            interruptVideoPipeline {configuration, _ ->
                processingListener.onVideoRecordingError(exp, configuration)
            }
            throw exp
        }

        // Reattaches the encoder surface and camera targets for the new configuration with the
        // stored counts.
        recalculateVideoPipeline("setVideoRecordingConfiguration", glRendererConsumersCounter,
            videoEncoderConsumersCounter, motionDetectorConsumersCounter, isSmartNightModeEnabledIfSupported)
    }

    /**
     * Stores the given counts and night-mode request, then applies them to the renderer,
     * brightness detector and camera targets. A failure interrupts the pipeline and rethrows.
     */
    private fun recalculateVideoPipeline(calleeName: String, newRendererConsumersCounter: Int, newEncoderConsumersCounter: Int,
                                         newMotionDetectorConsumersCounter: Int, newIsSmartNightModeEnabledIfSupported: Boolean) {
        if (BuildConfig.DEBUG)
            assert(Thread.currentThread() == videoThread)

        val hasMotionDetectionConsumers = newMotionDetectorConsumersCounter > 0
        // Night mode needs the request, camera support and a renderer or motion consumer; with
        // request and support but zero of both, it is off and camera night mode is switched off
        // below.
        val isNightModeEnabled = newIsSmartNightModeEnabledIfSupported && camera.getCameraInfo()?.isNightModeSupported == true
                && (newRendererConsumersCounter > 0 || hasMotionDetectionConsumers)

        videoEncoderConsumersCounter = newEncoderConsumersCounter
        glRendererConsumersCounter = newRendererConsumersCounter
        motionDetectorConsumersCounter = newMotionDetectorConsumersCounter
        hasNativeYuvConsumers = hasMotionDetectionConsumers || isNightModeEnabled
        isSmartNightModeEnabledIfSupported = newIsSmartNightModeEnabledIfSupported
        // With no configuration only the fields change, and the recording state is still
        // recomputed.
        if (videoRecordingConfiguration != null) {
            try {
                // attach or detach the encoder surface depending on encoder consumers
                if (videoEncoderSurface != null) {
                    var isVideoEncoderConsuming = false
                    isVideoEncoderConsuming = glRenderer.containsSurface(videoEncoderSurface!!)
                    if (newEncoderConsumersCounter > 0) {
                        if (!isVideoEncoderConsuming) {
                            glRenderer.addSurface(videoEncoderSurface!!, videoEncoderSurfaceListener, videoHandler).get()
                        }
                    } else {
                        if (isVideoEncoderConsuming) {
                            glRenderer.removeSurface(videoEncoderSurface!!).get()
                        }
                    }
                }

                // The camera draws into the renderer texture only while renderer consumers exist.
                val resultRendererSurface : SurfaceTexture? = if (glRendererSurface != null && newRendererConsumersCounter > 0) {
                    glRendererSurface!!
                } else {
                    null
                }
                // Setup brightness detector
                if (isNightModeEnabled) {
                    // While active, the detector's callbacks switch camera night mode; when it is
                    // inactive, the camera's night mode is forced off.
                    nativeProcessing.setBrightnessDetectorEnabled(true, 50)
                } else {
                    nativeProcessing.setBrightnessDetectorEnabled(false, 0)
                    if (camera.isNightModeEnabledIfSupported()) {
                        camera.setIsNightModeEnabledIfSupported(false)
                    }
                }

                // YUV frames are needed only for motion detection, night mode or QR scanning
                camera.setTargets(if (hasMotionDetectionConsumers || isNightModeEnabled || qrCodeScanner != null) cameraFrameProcessor else null,
                    resultRendererSurface)

            } catch (e: Exception) {
                e.printStackTrace()
                val exp = Exception("couldn't recalculateVideoPipeline, callee $calleeName", e)
                interruptVideoPipeline {configuration, _ ->
                    processingListener.onVideoRecordingError(exp, configuration)
                }
                throw exp
            }
        }
        // Runs after both success and the no-configuration case.
        recalculateVideoRecordingState()
    }



    /**
     * Configured and running gives Started; configured with encoder consumers gives Starting;
     * otherwise Stopped. Unconfigured with encoder consumers gives Interrupted, for example after
     * an error.
     */
    private fun recalculateVideoRecordingState() {
        if (BuildConfig.DEBUG)
            assert(Thread.currentThread() == videoThread)
        val videoConfigured =
            videoRecordingConfiguration != null
        // Running means the camera draws into the renderer texture and the renderer holds the
        // encoder surface.
        val videoRunning = glRendererSurface != null && camera.getSurfaceTexture() == glRendererSurface
                && videoEncoderSurface != null && glRenderer.containsSurface(videoEncoderSurface!!)
        val hasVideoRecordingConsumers = hasVideoRecordingConsumers()
        val state: Nagib.RecordingState = if (videoConfigured) {
            if (videoRunning) {
                Nagib.RecordingState.Started
            } else if (hasVideoRecordingConsumers) {
                Nagib.RecordingState.Starting
            } else {
                Nagib.RecordingState.Stopped
            }
        } else {
            if (!hasVideoRecordingConsumers) {
                Nagib.RecordingState.Stopped
            } else {
                Nagib.RecordingState.Interrupted
            }
        }
        updateVideoRecordingState(state)
    }

    /**
     * Reported to the interruption callback as its second argument.
     */
    private fun hasCameraConsumers(): Boolean {
        return videoEncoderConsumersCounter > 0 || glRendererConsumersCounter > 0 || motionDetectorConsumersCounter > 0
    }

    /**
     * Only encoder consumers count as recording; renderer and motion consumers don't.
     */
    private fun hasVideoRecordingConsumers(): Boolean {
        return videoEncoderConsumersCounter > 0
    }

    /**
     * The early return suppresses repeat notifications; the listener call is posted to its handler
     * with the new state.
     */
    private fun updateAudioRecordingState(audioRecordingState: Nagib.RecordingState) {
        if (audioRecordingState == this@NagibProcessing.audioRecordingState)
            return
        this@NagibProcessing.audioRecordingState = audioRecordingState
        audioRecordingStateUpdateTimeUs = System.nanoTime()
        processingListenerHandler.post { processingListener.onAudioRecordingStateChanged(audioRecordingState) }
    }
    /**
     * Same deduplication as the audio version; only the video thread calls it.
     */
    private fun updateVideoRecordingState(videoRecordingState: Nagib.RecordingState) {
        if (videoRecordingState == this@NagibProcessing.videoRecordingState)
            return
        this@NagibProcessing.videoRecordingState = videoRecordingState
        videoRecordingStateUpdateTimeUs = System.nanoTime()
        processingListenerHandler.post { processingListener.onVideoRecordingStateChanged(videoRecordingState) }
    }


    /**
     * Clears camera targets, logging any failure, and nulls the configuration, so the next
     * setVideoRecordingConfiguration rebuilds everything because oldConf is null.
     */
    private fun interruptVideoPipeline(callback: (Nagib.VideoRecordingConfiguration?, Boolean) -> Unit) {
        if (BuildConfig.DEBUG)
            assert(Thread.currentThread() == videoThread)

        try {
            camera.setTargets(null, null)
        } catch (e: Exception) {
            Log.e(logTag, "couldn't reset camera targets while interruptVideoPipeline", e)
        }
        val lastConf = videoRecordingConfiguration
        videoRecordingConfiguration = null
        // lastConf is captured before nulling, so the callback sees the configuration that failed
        // together with whether any camera consumers remain.
        processingListenerHandler.post { callback(lastConf, hasCameraConsumers());}
        // Makes the state Interrupted if encoder consumers remain, else Stopped.
        recalculateVideoRecordingState()
    }
}

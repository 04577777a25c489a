/*
 * Wraps one RTSP stream fed by a Camera2 video source and a microphone source, configured from the
 * settings repository, and publishes its lifecycle as a StreamState flow. Preview and streaming
 * both go through initializeStreamer, which moves the state from NotInitialized through
 * Initializing to Initialized, or back to NotInitialized on failure; the suspend entry points then
 * wait in waitUntilInitialized before touching the stream. This class is also the stream's
 * ConnectChecker, so connection callbacks move the state among Connecting, Streaming and
 * NotStreaming, but never out of NotInitialized. Streaming starts only when streamingAllowed is
 * set and an endpoint is stored, and finishStream releases the stream and resets that state.
 */
package io.evsavan.cameraphone.domain.internalControllers

import android.content.Context
import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Log
import android.view.SurfaceView
import com.pedro.common.ConnectChecker
import com.pedro.encoder.utils.gl.AspectRatioMode
import com.pedro.library.rtsp.RtspStream
import com.pedro.library.util.sources.audio.MicrophoneSource
import com.pedro.library.util.sources.video.Camera2Source
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.cameraphone.domain.models.CameraSettings
import io.evsavan.cameraphone.domain.models.MicrophoneSettings
import io.evsavan.cameraphone.domain.models.MotionSettings
import io.evsavan.cameraphone.domain.models.StreamState
import io.evsavan.cameraphone.domain.models.TorchSettings
import io.evsavan.cameraphone.domain.models.VideoQuality
import io.evsavan.cameraphone.domain.models.VideoSettings
import io.evsavan.cameraphone.domain.motionDetector.MotionEvent
import io.evsavan.cameraphone.domain.repository.SettingsRepository
import io.evsavan.common.log.logE
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.opencv.android.OpenCVLoader

@Singleton
class CameraController @Inject constructor(
    private val settingsRepository: SettingsRepository,
    @ApplicationContext private val context: Context
) : ConnectChecker {

    /**
     * Built in init with the stored motion sensitivity, or 0 if unset; its detectedEvents flow is
     * exposed as motionEventsFlow.
     */
    private val motionDetectionController: MotionDetectionController

    private val _streamState = MutableStateFlow<StreamState>(StreamState.NotInitialized)
    val streamState: StateFlow<StreamState> = _streamState.asStateFlow()

    /**
     * Although lazy, this is created during construction, because init passes it to RtspStream.
     */
    private val videoSource: Camera2Source by lazy { Camera2Source(context) }

    /**
     * Also created during construction, so the mute state comes from the settings once; later
     * changes go through updateMicrophone.
     */
    private val microphoneSource: MicrophoneSource by lazy {
        MicrophoneSource().apply {
            // A null or false enable flag leaves the microphone muted.
            val eligibleForStreaming = getCurrentSettings().microphone?.enable
            if (eligibleForStreaming == true)
                unMute()
            else
                mute()
        }
    }

    /**
     * Gate for sending data to the endpoint; preview, torch and motion detection still run while
     * it is false.
     */
    private var streamingAllowed = false
    /**
     * Kept so that updateStreamingAllowance and updateVideo can restart the stream on the same
     * endpoint.
     */
    private var streamEndpoint: String? = null
    /**
     * Kept so that updateVideo can restore the preview after re-preparing the encoder.
     */
    private var previewSurfaceView: SurfaceView? = null
    private var reconnectionJob: Job? = null

    /**
     * Used only by waitUntilInitialized; finishStream cancels its children to end pending waits.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    val motionEventsFlow: SharedFlow<MotionEvent>

    private val genericStream: RtspStream

    private fun getCurrentSettings() = settingsRepository.currentSettingsFlow.value

    private fun initializeStreamer() {
        // Runs only from NotInitialized, so repeated calls from preview and stream prepare the
        // encoder once until finishStream resets the state.
        if (streamState.value !is StreamState.NotInitialized) {
            return
        }
        _streamState.value = StreamState.Initializing
        // Falls back to SD when the settings hold no video quality.
        val quality = getCurrentSettings().video?.quality ?: VideoQuality.SD
        this.stopStream()
        this.stopPreview()
        val videoPrepared = this.prepareStreamVideo(quality)
        val audioPrepared = this.prepareStreamAudio()

        // Both video and audio must prepare; otherwise the state returns to NotInitialized and
        // callers bail out after waiting.
        if (videoPrepared && audioPrepared) {
            _streamState.value = StreamState.Initialized
        } else {
            _streamState.value = StreamState.NotInitialized
        }
    }

    suspend fun startStreamer(
        endpoint: String,
        refreshVideoSettings: Boolean = false
    ) {
        if (genericStream.isStreaming) {
            return
        }
        streamEndpoint = endpoint
        // initializeStreamer is synchronous, so the wait returns at once unless another caller is
        // still mid-initialization.
        initializeStreamer()
        waitUntilInitialized()
        if (streamState.value is StreamState.NotInitialized) {
            return
        }

        val videoSettings = getCurrentSettings().video
        // Delegates to updateVideo, which calls startStreamer again without the refresh flag, so
        // this branch does not repeat.
        if (refreshVideoSettings && videoSettings != null) {
            updateVideo(videoSettings)
            return
        }

        if (streamingAllowed) {
            // startStream is called whatever stopStream returns.
            if (!genericStream.stopStream())
                initializeStreamer()
            genericStream.startStream(endpoint)
        }

        // Motion detection runs on the stream's frames even when streaming is not allowed.
        val shouldRunMotionDetection = getCurrentSettings().eventDetection?.motion?.enable == true
        if (shouldRunMotionDetection) {
            motionDetectionController.startMotionDetection(genericStream)
        }

        // A null torch setting leaves the torch unchanged.
        safeUpdateTorch(getCurrentSettings().torch?.enable)
    }

    fun finishStream() {
        // Set first so connection callbacks fired during release cannot move the state out of
        // NotInitialized.
        _streamState.value = StreamState.NotInitialized
        streamEndpoint = null
        previewSurfaceView = null
        genericStream.release()
        motionDetectionController.stopMotionDetection()
        // Ends any waitUntilInitialized still in progress.
        coroutineScope.coroutineContext.cancelChildren()
    }

    private fun stopStream() {
        if (genericStream.isStreaming) {
            genericStream.stopStream()
        }
        reconnectionJob?.cancel()
    }

    suspend fun startPreview(surfaceView: SurfaceView) {
        stopPreview()
        // Stored before initialization so updateVideo can restore this surface later.
        previewSurfaceView = surfaceView
        initializeStreamer()
        waitUntilInitialized()
        if (streamState.value is StreamState.NotInitialized) {
            return
        }
        genericStream.startPreview(surfaceView)
    }

    fun stopPreview() {
        if (genericStream.isOnPreview) {
            genericStream.stopPreview()
        }
    }

    fun updateMicrophone(settings: MicrophoneSettings): Boolean {
        if (!genericStream.isStreaming) {
            return false
        }
        // A null enable flag changes nothing but still returns true.
        if (settings.enable == true) {
            microphoneSource.unMute()
        } else if (settings.enable == false) {
            microphoneSource.mute()
        }
        return true
    }

    fun updateTorch(settings: TorchSettings): Boolean {
        if (!genericStream.isStreaming) {
            return false
        }
        return safeUpdateTorch(settings.enable)
    }

    /**
     * Returns true with no change for null, and false when the camera throws while toggling the
     * lantern.
     */
    private fun safeUpdateTorch(status: Boolean?): Boolean {
        return status?.let {
            try {
                if (status) {
                    videoSource.enableLantern()
                } else {
                    videoSource.disableLantern()
                }
                true
            } catch (e: Exception) {
                logE("CameraController","Couldn't adjust camera torch", e)
                false
            }
        } ?: true
    }

    fun takeSnapshot(onResult: (Bitmap) -> Unit) {
        // The bitmap arrives through the callback once the GL interface captures a frame.
        genericStream.glInterface.takePhoto { onResult(it) }
    }

    fun updateMotionDetection(settings: MotionSettings): Boolean {
        if (!genericStream.isStreaming) {
            return false
        }
        // A missing sensitivity is passed as 0.
        motionDetectionController.setDetectionSensitivity(settings.sensitivity ?: 0)
        if (settings.enable == true) {
            motionDetectionController.startMotionDetection(genericStream)
        } else {
            motionDetectionController.stopMotionDetection()
        }
        return true
    }

    suspend fun updateVideo(videoSettings: VideoSettings): Boolean {
        // A missing quality returns false before anything is stopped.
        val quality = videoSettings.quality ?: return false
        val initPreviewSurface = previewSurfaceView
        val initEndpoint = streamEndpoint
        stopPreview()
        stopStream()
        val videoPrepared = prepareStreamVideo(quality)
        // On failure the streamer is initialized again below with the stored quality, which is
        // not updated, so preview and stream come back as they were.
        if (!videoPrepared) {
            _streamState.value = StreamState.NotInitialized
        }
        // After a successful prepare the state is still Initialized, so startPreview skips
        // re-preparing and shows the new quality.
        initPreviewSurface?.let { startPreview(it) }
        // The stream restarts only if an endpoint was stored and streaming is allowed.
        if (initEndpoint != null && streamingAllowed)
            startStreamer(initEndpoint)
        return videoPrepared
    }

    private fun prepareStreamAudio(): Boolean {
        return try {
            // Sample rate 8000 and bitrate 16000 come from the companion constants; failures are
            // logged and reported as false.
            genericStream.prepareAudio(
                DEFAULT_AUDIO_SAMPLE_RATE,
                true,
                DEFAULT_AUDIO_BITRATE
            )
        } catch (e: Exception) {
            logE("CameraController","Couldn't prepare audio", e)
            false
        }
    }

    /**
     * Prepare video to start stream
     * @param videoQuality New video quality
     * @return True if camera prepared successfully, false if any issue has been detected
     * */
    private fun prepareStreamVideo(
        videoQuality: VideoQuality
    ): Boolean {
        try {
            val isVideoPrepared =
                with(videoQuality) {
                    // Width, height, bitrate and frame rate come from the quality; the key frame
                    // interval is the fixed constant 2.
                    genericStream.prepareVideo(
                        width,
                        height,
                        bitrate,
                        frameRate,
                        MAX_KEY_FRAME_INTERVAL
                    )
                }
            if (isVideoPrepared) {
                val glInterface = genericStream.glInterface
                val shouldRotateSurface = isSurfaceRotationNeeded()
                // Preview is turned 90 degrees when the first camera's sensor is mounted sideways;
                // aspect ratio mode NONE applies no aspect correction.
                glInterface.setPreviewRotation(if (shouldRotateSurface) 90 else 0)
                glInterface.setAspectRatioMode(AspectRatioMode.NONE)
            }
            return isVideoPrepared
        } catch (e: Exception) {
            logE("CameraController","Couldn't prepare video with params: $videoQuality", e)
            return false
        }
    }

    private fun isSurfaceRotationNeeded(): Boolean {
        with(context.getSystemService(Context.CAMERA_SERVICE) as CameraManager) {
            // Only the first listed camera is checked; an empty list throws, which
            // prepareStreamVideo catches and reports as false.
            val cameraId = cameraIdList.first()
            val sensorOrientation =
                getCameraCharacteristics(cameraId).get(
                    CameraCharacteristics.SENSOR_ORIENTATION
                ) ?: 90
            // A missing orientation defaults to 90. Example: 270 / 90 = 3, 3 % 2 = 1, so rotation
            // is needed; 0 or 180 give 0 or 2, so it is not.
            val originRotation = sensorOrientation / 90
            if (originRotation % 2 > 0)
                return true
            return false
        }
    }

    fun setSurfaceRotation(angle: Int) {
        with(genericStream.glInterface) {
            setPreviewRotation(angle)
            // The preview always takes the angle, but the stream rotation changes only for 0 or
            // 180 and keeps its previous value for other angles.
            if (angle == 0 || angle == 180)
                setStreamRotation(angle)

        }
    }

    fun switchCamera() {
        videoSource.switchCamera()
    }

    /**
     * Starts a coroutine that awaits camera initialization.
     * In case it was released before initialization complete,
     * coroutine will be canceled to avoid unexpected behaviour.
     * */
    private suspend fun waitUntilInitialized() {
        // The collector cancels its own coroutine once the state is no longer Initializing, and
        // join() then returns. finishStream cancels the children of this scope,
        // which also ends the wait. Because a StateFlow replays its current value, an already
        // Initialized state returns at once.
        coroutineScope.launch {
            streamState.collect {
                if (it !is StreamState.Initializing) {
                    this.cancel()
                }
            }
        }.join()
    }

    fun updatePreview(width: Int, height: Int) {
        genericStream.glInterface.setPreviewResolution(width, height)
    }

    /**
     * Only a change of the flag acts: turning it off stops the stream, turning it on restarts on
     * the stored endpoint.
     */
    suspend fun updateStreamingAllowance(allowed: Boolean) {
        if (streamingAllowed && !allowed) {
            streamingAllowed = false
            stopStream()

        } else if (!streamingAllowed && allowed) {
            streamEndpoint?.let {
                // Set before startStreamer because startStreamer checks it before sending.
                streamingAllowed = true
                startStreamer(it)
            }
        }
        // Covers enabling with no endpoint yet: the flag is stored and a later startStreamer uses
        // it.
        streamingAllowed = allowed
    }

    override fun onAuthError() {
        Log.d(TAG, "Stream auth error")
    }

    override fun onAuthSuccess() {
        Log.d(TAG, "Stream auth success")
    }

    override fun onConnectionFailed(reason: String) {
        // Schedules another attempt after 5000 ms; init sets the retry limit to Int.MAX_VALUE.
        val restartingSucceeded = genericStream.streamClient.reTry(
            5000L,
            reason,
            null
        )
        if (restartingSucceeded) {
            Log.d(TAG, "Stream reconnection")
        } else {
            // When no retry was scheduled, the stream is stopped.
            stopStream()
        }
        // The state becomes NotStreaming even while a retry is pending, unless the stream was
        // finished.
        if (streamState.value !is StreamState.NotInitialized) {
            _streamState.value = StreamState.NotStreaming
        }
    }

    override fun onConnectionStarted(url: String) {
        Log.d(TAG, "Stream connection started $url")
        if (streamState.value !is StreamState.NotInitialized) {
            _streamState.value = StreamState.Connecting
        }
    }

    override fun onConnectionSuccess() {
        Log.d(TAG, "Stream connection success")
        if (streamState.value !is StreamState.NotInitialized) {
            _streamState.value = StreamState.Streaming
        }
    }

    override fun onDisconnect() {
        Log.d(TAG, "Stream disconnected")
        if (streamState.value !is StreamState.NotInitialized) {
            _streamState.value = StreamState.NotStreaming
        }
    }

    /**
     * Bitrate reports are ignored.
     */
    override fun onNewBitrate(bitrate: Long) {
    }

    companion object {
        private const val TAG = "CameraController"
        private const val DEFAULT_AUDIO_SAMPLE_RATE = 8000
        private const val DEFAULT_AUDIO_BITRATE = 16_000
        private const val MAX_KEY_FRAME_INTERVAL = 2
    }

    /**
     * Runs after the property initializers above, in textual order, so the settings flow and state
     * flow already exist here.
     */
    init {
        // Loads OpenCV before the motion detector is created.
        OpenCVLoader.initLocal()

        motionDetectionController = MotionDetectionController(
            sensitivity = getCurrentSettings().eventDetection?.motion?.sensitivity ?: 0
        )
        motionEventsFlow = motionDetectionController.detectedEvents

        // This controller is passed as the connection checker, so every connection event comes
        // back to the overrides above.
        genericStream = RtspStream(
            context, this, videoSource, microphoneSource
        ).apply {
            // keep retrying the connection indefinitely
            streamClient.setReTries(Int.MAX_VALUE)
        }
    }
}

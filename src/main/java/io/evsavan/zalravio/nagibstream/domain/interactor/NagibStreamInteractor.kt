/*
 * Connects a native camera-processing engine (NagibProcessing) with cloud recording, peer-to-peer
 * viewers and remotely versioned camera settings. Most state is changed on one HandlerThread: the
 * public setters post a "pending" value into a MutableStateFlow, and remote settings arrive
 * through setRemoteSettings, which applies them only when their version is newer than the last one
 * applied. Setting a non-empty camera id starts a once-per-second coroutine loop on the IO scope
 * that creates, restarts or deletes the server-side recording and opens the cloud upload. Clearing
 * the id cancels that loop, drops queued handler work, closes cloud and P2P outputs and restarts
 * the recording-state collector. The camera id must be set before the remote-settings REST helpers
 * are used.
 */
package io.evsavan.zalravio.nagibstream.domain.interactor

import android.content.Context
import android.graphics.PointF
import android.hardware.camera2.CameraManager
import android.media.MediaCodec
import android.net.ConnectivityManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.text.format.DateUtils
import android.view.OrientationEventListener
import android.view.Surface
import androidx.camera.core.CameraState
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.camera.BatteryStatusChangeEvent
import io.evsavan.common.log.logD
import io.evsavan.common.log.logE
import io.evsavan.common.log.logI
import io.evsavan.zalravio.application.utils.file.FileManager
import io.evsavan.zalravio.application.utils.storage.Storage
import io.evsavan.zalravio.camerasettings.model.ArchiveRecording
import io.evsavan.zalravio.camerasettings.model.CameraSettings
import io.evsavan.zalravio.camerasettings.model.CameraSettingsArchiveRecordingValue
import io.evsavan.zalravio.camerasettings.model.CameraSettingsBoolValue
import io.evsavan.zalravio.camerasettings.model.CameraSettingsLens
import io.evsavan.zalravio.camerasettings.model.CameraSettingsLensValue
import io.evsavan.zalravio.camerasettings.model.CameraSettingsMotionAreaValue
import io.evsavan.zalravio.camerasettings.model.CameraSettingsMotionSensitivity
import io.evsavan.zalravio.camerasettings.model.CameraSettingsMotionSensitivityValue
import io.evsavan.zalravio.camerasettings.model.CameraSettingsQuality
import io.evsavan.zalravio.camerasettings.model.CameraSettingsQualityValue
import io.evsavan.videos.data.api.settings.model.CameraSettingsValueState
import io.evsavan.zalravio.nagibstream.data.CameraRestClient
import io.evsavan.zalravio.nagibstream.data.CameraphoneRestClient
import io.evsavan.zalravio.nagibstream.data.dto.CreateCameraphoneRecordingResultDto
import io.evsavan.zalravio.nagibstream.domain.models.CacheInfo
import io.evsavan.zalravio.nagibstream.domain.models.StreamState
import io.evsavan.zalravio.nagibstream.domain.models.VideoQuality
import io.evsavan.videos.avprocessing.GLESRenderer
import io.evsavan.videos.avprocessing.Nagib
import io.evsavan.videos.avprocessing.NagibCloud
import io.evsavan.videos.avprocessing.NagibMotionDetector
import io.evsavan.videos.avprocessing.NagibNativeProcessing
import io.evsavan.videos.avprocessing.NagibP2P
import io.evsavan.videos.avprocessing.NagibProcessing
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.beryukhov.reactivenetwork.Connectivity

/**
 * Implements the interactor interface and listens to MovementDetector; one NagibProcessing, one
 * processing thread and one coroutine scope are created per instance and shared by every method
 * below.
 */
class NagibStreamInteractor
@Inject
constructor(
    @ApplicationContext context: Context,
    internal val cameraRestClient: CameraRestClient,
    private val cameraphoneRestClient: CameraphoneRestClient,
    private val fileManager: FileManager,
    private val analyticsSender: IAnalyticsSender,
) : INagibStreamInteractor,
    MovementDetector.Listener {
    // SupervisorJob keeps one failing child, such as a REST call, from cancelling its siblings
    // such as the recovery loop; Dispatchers.IO hosts the blocking network calls and the endless
    // loop in startConnectionRecovery.
    internal val scope =
        CoroutineScope(
            SupervisorJob() + Dispatchers.IO + CrashlyticsExceptionHandler(CoroutineExceptionHandler.Key),
        )
    // The thread is started during construction so its looper exists when the Handler on the next
    // line is built; the thread asserts in this class compare against this exact thread.
    private val processingThread = HandlerThread("processingThread").apply { start() }
    // The setters post their work through this handler, which serialises changes to the setting
    // flows, the P2P list and the NagibProcessing configuration.
    val processingHandler = Handler(processingThread.looper)

    // Latest viewer count pushed by the cloud's viewerCountListener; updateViewersCount adds the
    // P2P list size to it.
    private var cloudViewersCount: Int = 0

    // Passed into NagibProcessing together with processingHandler, so each callback is expected to
    // run on processingThread, as the asserts check.
    private val nagibProcessingListener: Nagib.ProcessingListener =
        object : Nagib.ProcessingListener {
            override fun onAudioRecordingStateChanged(state: Nagib.RecordingState) {
                assert(Thread.currentThread() == processingThread)
                logI(
                    TAG,
                    "onAudioRecordingStateChanged $state",
                )
                // Maps the four recording states to the codes 1 to 4 for the analytics event, e.g.
                // Started is sent as 3.
                analyticsSender.sendEvent(
                    BatteryStatusChangeEvent(
                        false,
                        when (state) {
                            Nagib.RecordingState.Stopped -> 1
                            Nagib.RecordingState.Starting -> 2
                            Nagib.RecordingState.Started -> 3
                            Nagib.RecordingState.Interrupted -> 4
                        },
                    ),
                )
                // An interrupted audio recording starts the retry runnable; any other state
                // removes it, so retrying ends as soon as recording resumes or stops.
                if (state == Nagib.RecordingState.Interrupted) {
                    startAudioRecordingRecoveryJob()
                } else {
                    stopAudioRecordingRecoveryJob()
                }
            }

            override fun onVideoRecordingStateChanged(state: Nagib.RecordingState) {
                assert(Thread.currentThread() == processingThread)
                logI(TAG, "onVideoRecordingStateChanged $state")
                // Wall-clock start time is kept only while recording is Started; every other state
                // resets it to 0.
                recordingStartMs = if (state == Nagib.RecordingState.Started) System.currentTimeMillis() else 0L
                if (state == Nagib.RecordingState.Interrupted) {
                    startVideoRecordingRecoveryJob()
                } else {
                    stopVideoRecordingRecoveryJob()
                }

                // The orientation listener is armed only when recording has just started, no
                // preview surface is attached (addSurface clears the flag) and the sensor can
                // report orientation; onSensorOrientationChanged disarms it after the first valid
                // reading, so each start applies at most one rotation.
                if (state == Nagib.RecordingState.Started &&
                    needCheckScreenRotation &&
                    sensorOrientationListener.canDetectOrientation()
                ) {
                    sensorOrientationListener.enable()
                }

                // Combines the new state with the cloud's current sending mode, e.g. Stopped while
                // the mode is OnlyLive is published as Paused.
                recordingStateFlow.value =
                    calculateRecordingState(
                        nagibProcessing.cloud.sendingMode,
                        state,
                    )
            }

            // Camera, encoder and generic recording errors are only logged here; retrying is
            // driven by the Interrupted state in onVideoRecordingStateChanged.
            override fun onVideoRecordingError(
                error: CameraState.StateError,
                videoRecordingConfiguration: Nagib.VideoRecordingConfiguration?,
            ) {
                assert(Thread.currentThread() == processingThread)
                logE(TAG, "onVideoRecordingError caused by camera $error")
            }

            override fun onVideoRecordingError(
                exception: MediaCodec.CodecException,
                videoRecordingConfiguration: Nagib.VideoRecordingConfiguration?,
            ) {
                assert(Thread.currentThread() == processingThread)
                logE(TAG, "onVideoRecordingError caused by encoder", exception)
            }

            override fun onVideoRecordingError(
                exception: Exception,
                videoRecordingConfiguration: Nagib.VideoRecordingConfiguration?,
            ) {
                assert(Thread.currentThread() == processingThread)
                logE(TAG, "onVideoRecordingError", exception)
            }
        }

    // Each motion-for-push event is handed to a coroutine in the interactor scope, so the suspend
    // call runs on the IO dispatcher and is cancelled by cancelChildren in onCameraDeleted.
    val motionForPushListener =
        NagibNativeProcessing.MotionForPushListener { startUnixSec, thumbnail ->
            scope.launch {
                sendMotionNotification(startUnixSec, thumbnail)
            }
        }

    private val audioRecordingRecoveryRunnable = AudioRecordingRecoveryRunnable()
    // While the video recording stays Interrupted, reapplies the last applied quality, rotation
    // and lens every 5 seconds; once the state has changed, the next run neither retries nor
    // reposts, which ends the chain.
    private val videoRecordingRecoveryRunnable =
        object : Runnable {
            private val iterationIntervalMs = 5_000L

            override fun run() {
                if (nagibProcessing.videoRecordingState == Nagib.RecordingState.Interrupted) {
                    try {
                        logD(TAG, "videoRecordingRecoveryJob")
                        // Uses the interactor fields, which setVideoConfiguration updates only
                        // after a successful apply, so each retry repeats the last configuration
                        // that worked or was requested before cameras were known.
                        setVideoConfiguration(videoQuality, videoRotation, cameraLensFacing)
                    } catch (e: Exception) {
                        // retried after the interval
                    }
                    // Reposting happens only inside the Interrupted branch;
                    // stopVideoRecordingRecoveryJob also removes a pending run when the state
                    // changes.
                    processingHandler.postDelayed(this, iterationIntervalMs)
                }
            }
        }

    // Built during property initialisation, so processingHandler and nagibProcessingListener must
    // stay declared above it; getCameraProvider blocks the constructing thread until the CameraX
    // provider future completes.
    val nagibProcessing =
        NagibProcessing(
            getDroppedSegmentsBuffPath(),
            getDroppedSegmentsBuffLimitMb(),
            Nagib.CameraAPI.Camera1API,
            getCameraManager(context),
            getCameraProvider(context),
            nagibProcessingListener,
            processingHandler,
        )

    // Live P2P outputs; added, pruned and cleared on the processing thread, and their count is
    // part of viewersCountFlow.
    private val p2pList = mutableListOf<NagibP2P>()
    // Each setting flow holds a value plus a CameraSettingsValueState; the local setters and
    // setRemoteSettingsUnsafe always write the pending state.
    val recordingEnabledSettingFlow = MutableStateFlow(CameraSettingsBoolValue(CameraSettingsValueState.pending, false))
    override val recordingStateFlow = MutableStateFlow(RecordingState.Stopped)
    override var recordingStartMs = 0L
        private set
    internal var motionDetectionEnabled = false
    // Snapshot of the cloud segment buffer, refreshed after every successful segment write or
    // removal by the buffer listener registered in init.
    private val recordingBufferStateFlow =
        MutableStateFlow(
            CacheInfo(
                size = nagibProcessing.cloud.buffBytes,
                duration = nagibProcessing.cloud.buffDurationSec,
            ),
        )
    // videoRotation, videoQuality and cameraLensFacing hold the configuration last applied, or
    // last requested while no camera info was available; the recovery and rotation paths reuse
    // them.
    internal var videoRotation: Nagib.VideoRotation = Nagib.VideoRotation.Rotation90
    internal var videoQuality = VideoQuality.SD
    // Property initialisers run in declaration order, so this flow reads videoQuality only because
    // it is declared above.
    internal val videoQualitySettingFlow =
        MutableStateFlow(
            CameraSettingsQualityValue(
                CameraSettingsValueState.pending,
                localToRemoteQuality(videoQuality),
            ),
        )
    internal var cameraLensFacing = Nagib.CameraLensFacing.BackLensFacing
    // The supported-lens list starts empty and is filled by the first setVideoConfiguration that
    // finds cameras; until then setSelectedLens drops every request because no lens is contained
    // in it.
    internal val selectedLensSettingFlow =
        MutableStateFlow(
            CameraSettingsLensValue(
                CameraSettingsValueState.pending,
                localLensFacingToRemoteLens(cameraLensFacing),
                emptyList(),
            ),
        )
    override val archiveRecordingFlow =
        MutableStateFlow(
            CameraSettingsArchiveRecordingValue(
                CameraSettingsValueState.pending,
                ArchiveRecording.always,
            ),
        )
    // Mirrors the cloud connection state through the connectionStateListener registered in init.
    override val cloudConnectionStateFlow =
        MutableStateFlow(
            NagibCloud.ConnectionState.Stopped,
        )
    // Read by the recovery loop: when true, recording is blocked on any connection whose type is
    // not Wi-Fi, including an unknown (null) connectivity.
    internal var wifiOnlyEnabled = false
    internal val wifiOnlyEnabledSettingFlow =
        MutableStateFlow(
            CameraSettingsBoolValue(
                CameraSettingsValueState.pending,
                wifiOnlyEnabled,
            ),
        )
    override val motionStateFlow =
        MutableStateFlow(NagibMotionDetector.MotionState.Unknown)
    val motionDetectionEnabledSettingFlow =
        MutableStateFlow(
            CameraSettingsBoolValue(
                CameraSettingsValueState.pending,
                motionDetectionEnabled,
            ),
        )
    val audioEnabledSettingFlow = MutableStateFlow(CameraSettingsBoolValue(CameraSettingsValueState.pending, false))
    val torchEnabledSettingFlow = MutableStateFlow(CameraSettingsBoolValue(CameraSettingsValueState.pending, false))
    internal val motionAreaSettingFlow =
        MutableStateFlow(
            CameraSettingsMotionAreaValue(
                CameraSettingsValueState.pending,
                emptyList(),
            ),
        )
    internal val motionSensitivitySettingFlow =
        MutableStateFlow(
            CameraSettingsMotionSensitivityValue(
                CameraSettingsValueState.pending,
                CameraSettingsMotionSensitivity.light,
            ),
        )
    override val videoEncoderConfigurationFlow =
        MutableStateFlow(
            nagibProcessing.videoRecordingConfiguration?.encoderConfiguration,
        )
    override val viewersCountFlow = MutableStateFlow(0)
    // Null until the first remote settings are applied; setRemoteSettingsUnsafe ignores any
    // version that is not higher than this.
    internal var settingsVersion: Int? = null
    // An empty string means no camera is registered; setCameraId switches between the created and
    // deleted states by comparing against it.
    private var cameraId = ""
    // Created on first use, from a factory invoked with the context and this interactor.
    private val sensorOrientationListener by lazy {
        SensorOrientationListenerFactory(context, this)()
    }
    // True while no preview surface is attached; addSurface clears it and removeSurface sets it
    // again.
    private var needCheckScreenRotation = true

    private var _streamStateFlow = MutableStateFlow(StreamState.NOT_STARTED)
    override val streamStateFlow = _streamStateFlow.asStateFlow()

    // A single reusable runnable whose three fields are overwritten just before each post, so the
    // values copied last are the ones it applies; failures are recorded to Crashlytics instead of
    // being thrown on the processing thread.
    private val setVideoConfigurationRunnable =
        object : Runnable {
            var videoRotation = Nagib.VideoRotation.Rotation90
            var videoQuality = VideoQuality.SD
            var cameraLensFacing = Nagib.CameraLensFacing.BackLensFacing

            override fun run() =
                try {
                    setVideoConfiguration(
                        videoQuality,
                        videoRotation,
                        cameraLensFacing,
                    )
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
        }

    // Returns a fresh synchronisation runnable bound to this interactor on every call.
    private fun createSettingsSynchronisationRunnable(): Runnable = SettingsSynchronisationRunnable(this)

    // Runs on the processing thread after a non-empty camera id arrives: starts the recovery loop
    // on the IO scope, queues settings synchronisation behind the current message, and publishes
    // STARTED.
    private fun onCameraCreated() {
        assert(Thread.currentThread() == processingThread)
        scope.launch { startConnectionRecovery() }
        processingHandler.post(createSettingsSynchronisationRunnable())
        _streamStateFlow.value = StreamState.STARTED
    }

    // Teardown order: cancel scope children (the recovery loop and any launched REST or collector
    // work), drop every queued handler message including recovery and synchronisation runnables,
    // set the sending mode to None, then close the connection and clear the buffer.
    private fun onCameraDeleted() {
        assert(Thread.currentThread() == processingThread)
        scope.coroutineContext.cancelChildren()
        processingHandler.removeCallbacksAndMessages(null)
        nagibProcessing.cloud.sendingMode = NagibCloud.SendingMode.None
        nagibProcessing.cloud.closeConnection()
        nagibProcessing.cloud.clearBuffer()
        nagibProcessing.stopMotionForPushDetection()
        clearP2POutputs()
        stopMovementDetector()
        _streamStateFlow.value = StreamState.STOPPED
        // cancelChildren above also cancelled the collector launched in init, so it is launched
        // again here to keep recordingStateFlow observed.
        scope.launch {
            recordingStateFlow.collect(RecordingStateCollector(this@NagibStreamInteractor))
        }
    }

    // Removing before posting ensures at most one copy of the retry runnable is queued.
    private fun startAudioRecordingRecoveryJob() {
        stopAudioRecordingRecoveryJob()
        processingHandler.post(audioRecordingRecoveryRunnable)
    }

    private fun stopAudioRecordingRecoveryJob() {
        processingHandler.removeCallbacks(audioRecordingRecoveryRunnable)
    }

    private fun startVideoRecordingRecoveryJob() {
        stopVideoRecordingRecoveryJob()
        processingHandler.post(videoRecordingRecoveryRunnable)
    }

    private fun stopVideoRecordingRecoveryJob() {
        processingHandler.removeCallbacks(videoRecordingRecoveryRunnable)
    }

    // Every second, decides whether a server recording and cloud upload are needed, tears down the
    // old ones when not needed or when a restart is due, creates a recording if none exists, and
    // opens the upload when it is stopped. The loop ends only by cancellation.
    private suspend fun startConnectionRecovery() {
        try {
            // Deletes any server recording left from an earlier session before the loop starts; a
            // failure here is only printed.
            cameraphoneRestClient.deleteRecording()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 10 * 60000 = 600000 ms; a recording whose upload is stopped and whose creation lies more
        // than 600000 ms in the past is recreated.
        val timeoutMs = 10 * DateUtils.MINUTE_IN_MILLIS
        var recordingLimitStartMs = 0L
        var cameraphoneConnectionParameters: NagibCloud.ConnectionParameters? = null
        var lastSendingMode = NagibCloud.SendingMode.None

        while (true) {
            try {
                val currentTimeMs = System.currentTimeMillis()
                val uploadingState = nagibProcessing.cloud.connectionState
                val hasBufferData = nagibProcessing.cloud.buffBytes > 0

                val currentSendingMode = nagibProcessing.cloud.sendingMode
                // Null connectivity yields a null type, which differs from TYPE_WIFI, so with
                // Wi-Fi-only on, unknown connectivity blocks recording.
                val wifiOnlyLimitOverflow = (wifiOnlyEnabled && connectivity?.type != ConnectivityManager.TYPE_WIFI)
                // Recording is needed whenever the sending mode is not None, or when mode is None
                // but buffered bytes remain to be uploaded.
                val needRecording =
                    !wifiOnlyLimitOverflow &&
                        (
                            currentSendingMode != NagibCloud.SendingMode.None ||
                                hasBufferData
                        )

                // A restart is due on any sending-mode change, or when the upload has stopped for
                // a recording older than the timeout; e.g. created at t, upload seen Stopped at
                // t+650000 ms, so it is restarted.
                val needRestartRecording =
                    currentSendingMode != lastSendingMode ||
                        (
                            needRecording &&
                                uploadingState == NagibCloud.ConnectionState.Stopped &&
                                cameraphoneConnectionParameters != null &&
                                currentTimeMs - recordingLimitStartMs > timeoutMs
                        )

                logD(
                    TAG,
                    "needRecording=$needRecording needRestartRecording=$needRestartRecording uploadingState=$uploadingState",
                )

                // Closes an opening or open upload, then deletes the server recording and clears
                // the camera id; when an id was set, that post leads to onCameraDeleted, which
                // cancels this loop.
                if (!needRecording || needRestartRecording) {
                    if (uploadingState == NagibCloud.ConnectionState.Starting ||
                        uploadingState == NagibCloud.ConnectionState.Started
                    ) {
                        nagibProcessing.cloud.closeConnection()
                    }
                    if (cameraphoneConnectionParameters != null) {
                        try {
                            cameraphoneRestClient.deleteRecording()
                            setCameraId("")
                        } catch (e: Exception) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                        // Cleared even when the delete failed, so the next block creates a new
                        // recording in the same iteration if one is needed.
                        cameraphoneConnectionParameters = null
                    }
                }

                // Archive is requested for LiveAndArchive, refused for OnlyLive, and with mode
                // None requested only to drain buffered data; a failing createRecording lands in
                // the catch and is retried a second later.
                if (needRecording && cameraphoneConnectionParameters == null) {
                    val withArchive =
                        when (currentSendingMode) {
                            NagibCloud.SendingMode.None -> {
                                hasBufferData
                            }

                            NagibCloud.SendingMode.LiveAndArchive -> {
                                true
                            }

                            NagibCloud.SendingMode.OnlyLive -> {
                                false
                            }
                        }

                    cameraphoneConnectionParameters =
                        toNagibConnectionParameters(cameraphoneRestClient.createRecording(withArchive))
                    // The restart timeout is measured from this creation time.
                    recordingLimitStartMs = System.currentTimeMillis()
                }

                // An exception earlier in the iteration skips this update, so a mode change is
                // detected again on the next pass.
                lastSendingMode = currentSendingMode

                // Uses the state read at the start of the iteration, so after closing a Started
                // upload above, reopening waits for the next pass; the parameters are non-null
                // here because a needed recording was either kept or created above, otherwise the
                // call would have thrown into the catch.
                if (needRecording && uploadingState == NagibCloud.ConnectionState.Stopped) {
                    nagibProcessing.cloud.openConnection(cameraphoneConnectionParameters!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The delay sits outside the try, so cancellation from onCameraDeleted stops the loop
            // here even though the catch above takes every exception.
            delay(1_000)
        }
    }

    // Requires a registered camera id; returns the server's version together with the settings so
    // callers can pass both to setRemoteSettingsUnsafe.
    internal suspend fun getRemoteSettings(): Pair<Int, CameraSettings> {
        assert(cameraId.isNotEmpty())
        val response = cameraphoneRestClient.getCameraSettings(cameraId)
        return Pair(response.version, response.settings)
    }

    internal suspend fun setRemoteSettings(settings: CameraSettings) {
        assert(cameraId.isNotEmpty())
        cameraphoneRestClient.updateCameraSettings(cameraId, settings)
    }

    // Only SD maps to sd; every other quality maps to hd.
    internal fun localToRemoteQuality(quality: VideoQuality): CameraSettingsQuality =
        if (quality == VideoQuality.SD) {
            CameraSettingsQuality.sd
        } else {
            CameraSettingsQuality.hd
        }

    // Only sd maps to SD; any other remote value becomes HD.
    internal fun remoteToLocalQuality(quality: CameraSettingsQuality): VideoQuality =
        if (quality == CameraSettingsQuality.sd) {
            VideoQuality.SD
        } else {
            VideoQuality.HD
        }

    // Only the back position maps to the back lens; any other position becomes front-facing.
    internal fun remoteLensToLocalLensFacing(lens: CameraSettingsLens): Nagib.CameraLensFacing =
        if (lens.position == CameraSettingsLens.CameraPosition.back) {
            Nagib.CameraLensFacing.BackLensFacing
        } else {
            Nagib.CameraLensFacing.FrontLensFacing
        }

    internal fun localLensFacingToRemoteLens(lensFacing: Nagib.CameraLensFacing): CameraSettingsLens =
        if (lensFacing == Nagib.CameraLensFacing.BackLensFacing) {
            CameraSettingsLens.createDefaultBackLens()
        } else {
            CameraSettingsLens.createDefaultFrontLens()
        }

    // Translates engine recording states into interactor states; Stopped becomes Paused only when
    // the cloud mode is OnlyLive, e.g. Stopped with LiveAndArchive stays Stopped.
    internal fun calculateRecordingState(
        sendingMode: NagibCloud.SendingMode,
        recordingState: Nagib.RecordingState,
    ): RecordingState =
        when (recordingState) {
            Nagib.RecordingState.Stopped -> {
                if (sendingMode == NagibCloud.SendingMode.OnlyLive) {
                    RecordingState.Paused
                } else {
                    RecordingState.Stopped
                }
            }

            Nagib.RecordingState.Starting -> {
                RecordingState.Starting
            }

            Nagib.RecordingState.Started -> {
                RecordingState.Started
            }

            Nagib.RecordingState.Interrupted -> {
                RecordingState.Recovering
            }
        }

    // Called on the main thread; does nothing once a configuration exists, otherwise copies the
    // current configuration into the shared runnable and queues it ahead of all other processing
    // work.
    override fun updateAfterPermissionAcquired() {
        assert(Thread.currentThread() == Looper.getMainLooper().thread)
        if (nagibProcessing.videoRecordingConfiguration != null) {
            return
        }
        processingHandler.removeCallbacksAndMessages(setVideoConfigurationRunnable)
        setVideoConfigurationRunnable.videoQuality = videoQuality
        setVideoConfigurationRunnable.videoRotation = videoRotation
        setVideoConfigurationRunnable.cameraLensFacing = cameraLensFacing
        processingHandler.postAtFrontOfQueue(setVideoConfigurationRunnable)
    }

    // Posted to the processing thread; a repeated id is ignored, a non-empty id runs
    // onCameraCreated and the empty id runs onCameraDeleted. The trailing let turns post's Boolean
    // into Unit.
    override fun setCameraId(id: String) =
        processingHandler.post {
            if (id == cameraId) return@post
            cameraId = id
            if (id.isNotEmpty()) {
                onCameraCreated()
            } else {
                onCameraDeleted()
            }
        }.let { }

    // Written by the caller and read by the recovery loop on each iteration.
    private var connectivity: Connectivity? = null

    override fun setConnectivity(connectivity: Connectivity?) {
        this.connectivity = connectivity
    }

    // Applies a quality, rotation and lens to the engine. With no camera info yet it only stores
    // the request; otherwise it picks the first camera with the requested facing and at least one
    // size, throws if none or if no configuration matches, waits on the apply future, and only
    // then stores the values and publishes the encoder configuration.
    internal fun setVideoConfiguration(
        quality: VideoQuality,
        rotation: Nagib.VideoRotation,
        lensFacing: Nagib.CameraLensFacing,
    ) {
        val camerasInfo = nagibProcessing.getCamerasInfo()
        if (camerasInfo.isEmpty()) {
            videoQuality = quality
            videoRotation = rotation
            cameraLensFacing = lensFacing
            return
        }

        // Fills the supported-lens list once, from every camera found, e.g. one back and one front
        // camera give two entries.
        if (selectedLensSettingFlow.value.supported.isEmpty()) {
            selectedLensSettingFlow.value =
                selectedLensSettingFlow.value.copy(
                    supported = camerasInfo.map { localLensFacingToRemoteLens(it.lensFacing) },
                )
        }

        val cameraInfo =
            camerasInfo.firstOrNull {
                it.lensFacing == lensFacing && it.supportedSizes.isNotEmpty()
            } ?: throw Exception("No supported sizes")

        val videoRecordingConfiguration =
            nagibProcessing.selectVideoRecordingConfiguration(
                cameraId = cameraInfo.id,
                width = quality.size.width,
                height = quality.size.height,
                bitrate = quality.bitrate,
                framerate = quality.frameRate,
                rotation = rotation,
            ) ?: throw IllegalArgumentException("couldn't select default video recording configuration")
        // get() blocks the calling thread until the engine has applied the configuration, and
        // rethrows its failure before any field below is updated.
        nagibProcessing.setVideoRecordingConfiguration(videoRecordingConfiguration).get()
        videoQuality = quality
        videoRotation = rotation
        cameraLensFacing = lensFacing
        videoEncoderConfigurationFlow.value = videoRecordingConfiguration.encoderConfiguration
    }

    // Enabling delegates to the archive-mode mapping; disabling releases every P2P output, stops
    // cloud sending and turns smart archive off, after which the recovery loop keeps recording
    // only while buffered data remains.
    internal fun changeRecordingEnabled(
        enabled: Boolean,
        archiveRecording: ArchiveRecording,
    ) {
        if (enabled) {
            changeArchiveRecording(archiveRecording)
        } else {
            clearP2POutputs()
            nagibProcessing.cloud.sendingMode = NagibCloud.SendingMode.None
            changeSmartArchiveEnabledState(false)
        }
    }

    // Only stops the movement detector and resets the motion state; starting happens in the motion
    // state listener set in init when motion is reported.
    internal fun updateMovementDetector(
        recordingEnabled: Boolean,
        motionDetectionEnabled: Boolean,
    ) {
        if (!recordingEnabled || !motionDetectionEnabled) {
            stopMovementDetector()
            motionStateFlow.value =
                NagibMotionDetector.MotionState.Unknown
        }
    }

    // always and motion both send live and archive, differing only in smart archive; disabled
    // sends only live; any other value changes nothing.
    private fun changeArchiveRecording(archiveRecording: ArchiveRecording) {
        when (archiveRecording) {
            ArchiveRecording.always -> {
                nagibProcessing.cloud.sendingMode = NagibCloud.SendingMode.LiveAndArchive
                changeSmartArchiveEnabledState(false)
            }

            ArchiveRecording.motion -> {
                nagibProcessing.cloud.sendingMode = NagibCloud.SendingMode.LiveAndArchive
                changeSmartArchiveEnabledState(true)
            }

            ArchiveRecording.disabled -> {
                nagibProcessing.cloud.sendingMode = NagibCloud.SendingMode.OnlyLive
                changeSmartArchiveEnabledState(false)
            }

            else -> {
                //no-op
            }
        }
    }

    // Ignored when the requested value equals the current one, whatever its state; otherwise the
    // value is marked pending for later application.
    override fun setRecordingEnabled(enabled: Boolean) {
        processingHandler
            .post {
                if (recordingEnabledSettingFlow.value.value == enabled) {
                    return@post
                }
                logD(TAG, "set local recording $enabled to pending")
                recordingEnabledSettingFlow.value =
                    CameraSettingsBoolValue(CameraSettingsValueState.pending, enabled)
            }.let { }
    }

    override val cloudSendingMode: NagibCloud.SendingMode
        get() = nagibProcessing.cloud.sendingMode

    override val recordingEnabledFlow: StateFlow<CameraSettingsBoolValue>
        get() = recordingEnabledSettingFlow.asStateFlow()

    override val recordingState: RecordingState
        get() = recordingStateFlow.value

    override val bufferBytes: Long
        get() = nagibProcessing.cloud.buffBytes

    override val bufferDurationSec: Long
        get() = nagibProcessing.cloud.buffDurationSec

    override val bufferFlow: StateFlow<CacheInfo>
        get() = recordingBufferStateFlow.asStateFlow()

    override fun clearBuffer() {
        nagibProcessing.cloud.clearBuffer()
    }

    // Unlike setRecordingEnabled, repeating the current quality still writes a new pending value.
    override fun setVideoQuality(quality: CameraSettingsQuality) {
        processingHandler
            .post {
                logD(TAG, "set local quality $quality to pending")
                videoQualitySettingFlow.value = CameraSettingsQualityValue(CameraSettingsValueState.pending, quality)
            }.let { }
    }

    override val videoQualityFlow: StateFlow<CameraSettingsQualityValue>
        get() = videoQualitySettingFlow.asStateFlow()

    // Main-thread entry that keeps the current quality and lens, replaces only the rotation, and
    // queues the shared runnable at the front of the processing queue.
    override fun setVideoRotation(value: Nagib.VideoRotation) {
        assert(Thread.currentThread() == Looper.getMainLooper().thread)
        processingHandler.removeCallbacksAndMessages(setVideoConfigurationRunnable)
        setVideoConfigurationRunnable.videoQuality = videoQuality
        setVideoConfigurationRunnable.videoRotation = value
        setVideoConfigurationRunnable.cameraLensFacing = cameraLensFacing
        processingHandler.postAtFrontOfQueue(setVideoConfigurationRunnable)
    }

    override fun setWifiOnlyEnabled(enabled: Boolean) {
        processingHandler
            .post {
                logD(TAG, "set local wifiOnly $enabled to pending")
                wifiOnlyEnabledSettingFlow.value = CameraSettingsBoolValue(CameraSettingsValueState.pending, enabled)
            }.let { }
    }

    override val wifiOnlyEnabledFlow: StateFlow<CameraSettingsBoolValue>
        get() = wifiOnlyEnabledSettingFlow.asStateFlow()

    // No-op when the cloud already has this audio flag; otherwise updates the cloud, every P2P
    // output, and, if a configuration exists, reports the stream's audio flag and encoder
    // parameters to the server from the IO scope.
    internal fun changeAudioEnabledState(enable: Boolean) {
        if (nagibProcessing.cloud.isAudioEnabled == enable) {
            return
        }
        nagibProcessing.cloud.isAudioEnabled = enable
        setP2POutputAudioEnabled(enable)
        scope.launch {
            nagibProcessing.videoRecordingConfiguration?.let {
                cameraphoneRestClient.updateStream(
                    audio = enable,
                    bitrate = it.encoderConfiguration.bitrate,
                    framerate = it.encoderConfiguration.framerate,
                    height = it.encoderConfiguration.height,
                    width = it.encoderConfiguration.width,
                )
            }
        }
    }

    override fun setAudioEnabled(enabled: Boolean) {
        processingHandler
            .post {
                logD(TAG, "set local mic $enabled to pending")
                audioEnabledSettingFlow.value = CameraSettingsBoolValue(CameraSettingsValueState.pending, enabled)
            }.let { }
    }

    override val audioEnabledFlow: StateFlow<CameraSettingsBoolValue>
        get() = audioEnabledSettingFlow.asStateFlow()

    // Returns the torch state reported by the engine after the call; enabling on a camera that
    // reports no torch only queries the current state, while null camera info falls through to the
    // set call. Both paths block on a future.
    internal fun changeTorchEnabled(enable: Boolean): Boolean {
        if (enable &&
            nagibProcessing.getCameraInfo()
                ?.isTorchSupported == false
        ) {
            return nagibProcessing.isTorchEnabledIfSupported().get()
        }
        return nagibProcessing
            .setTorchEnabledIfSupported(
                enable,
            ).get()
    }

    override fun setTorchEnabled(enabled: Boolean) {
        processingHandler
            .post {
                logD(TAG, "set local torch $enabled to pending")
                torchEnabledSettingFlow.value = CameraSettingsBoolValue(CameraSettingsValueState.pending, enabled)
            }.let { }
    }

    override val torchEnabledFlow: StateFlow<CameraSettingsBoolValue>
        get() = torchEnabledSettingFlow.asStateFlow()

    // Stores the flag so onNoMovement can restore it, and passes it to the native detector.
    internal fun changeMotionDetection(enabled: Boolean) {
        motionDetectionEnabled = enabled
        nagibProcessing.motionDetector.setMotionDetectorEnabled(enabled)
    }

    // Uses the first two numbers of each inner list as a point; an inner list shorter than two
    // throws, which is recorded and leaves the previous polygon in place.
    internal fun changeMotionArea(area: List<List<Float>>) {
        try {
            nagibProcessing.motionDetector.setDetectionPolygon(area.map { PointF(it[0], it[1]) })
        } catch (e: IndexOutOfBoundsException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    // light gives a 100 ms interval and a 0.02 threshold; any other sensitivity gives 50 ms and
    // 0.01.
    internal fun changeMotionSensitivity(sensitivity: CameraSettingsMotionSensitivity) {
        val motionMessageIntervalMs =
            if (sensitivity == CameraSettingsMotionSensitivity.light) {
                100
            } else {
                50
            }
        val threshold =
            if (sensitivity == CameraSettingsMotionSensitivity.light) {
                0.02f
            } else {
                0.01f
            }
        nagibProcessing.motionDetector.setDetectionIntervalMs(motionMessageIntervalMs)
        nagibProcessing.motionDetector.setThreshold(threshold)
    }

    override fun setMotionDetectionEnabled(enabled: Boolean) {
        processingHandler
            .post {
                logD(TAG, "set local motion $enabled to pending")
                motionDetectionEnabledSettingFlow.value =
                    CameraSettingsBoolValue(CameraSettingsValueState.pending, enabled)
            }.let { }
    }

    override val motionDetectorEnabledFlow: StateFlow<CameraSettingsBoolValue>
        get() = motionDetectionEnabledSettingFlow.asStateFlow()

    // Pauses native motion detection and resets the published state to Unknown, on the processing
    // thread.
    override fun onMovementDetected() =
        processingHandler
            .post {
                nagibProcessing.motionDetector.setMotionDetectorEnabled(false)
                motionStateFlow.value =
                    NagibMotionDetector.MotionState.Unknown
            }.let { }

    // Restores native detection to the stored setting rather than always enabling it.
    override fun onNoMovement() =
        processingHandler
            .post {
                nagibProcessing.motionDetector.setMotionDetectorEnabled(motionDetectionEnabled)
            }.let { }

    // Lenses missing from the supported list are ignored, which includes every lens before the
    // list is filled.
    override fun setSelectedLens(value: CameraSettingsLens) {
        processingHandler
            .post {
                if (selectedLensSettingFlow.value.supported.contains(value).not()) {
                    return@post
                }
                selectedLensSettingFlow.value =
                    CameraSettingsLensValue(
                        CameraSettingsValueState.pending,
                        value,
                        selectedLensSettingFlow.value.supported,
                    )
            }.let { }
    }

    override val selectedLensFlow: StateFlow<CameraSettingsLensValue>
        get() = selectedLensSettingFlow.asStateFlow()

    override fun setArchiveRecording(value: ArchiveRecording) {
        processingHandler
            .post {
                logD(TAG, "set local archive recording $value to pending")
                archiveRecordingFlow.value =
                    CameraSettingsArchiveRecordingValue(
                        CameraSettingsValueState.pending,
                        value,
                    )
            }.let { }
    }

    private fun changeSmartArchiveEnabledState(enable: Boolean) {
        nagibProcessing.cloud.isSmartArchiveEnabled = enable
    }

    // Applies a versioned settings snapshot; setRemoteSettings runs it on the processing thread.
    // The first snapshot applies every non-null field; later ones apply only fields the server
    // marks pending. E.g. after version 5, version 5 is ignored, and version 6 with a non-pending
    // mic leaves the mic flow unchanged.
    internal fun setRemoteSettingsUnsafe(
        version: Int,
        remoteSettings: CameraSettings,
    ) {
        // cannot set if we already have the same or a newer version set
        if (settingsVersion != null && settingsVersion!! >= version) return

        // Computed before the version is overwritten, so it tells whether this is the first
        // snapshot.
        val versionSetInitially = settingsVersion != null
        settingsVersion = version

        if (remoteSettings.motion != null &&
            (!versionSetInitially || remoteSettings.motion.state == CameraSettingsValueState.pending)
        ) {
            logD(
                TAG,
                "set remote motion ${remoteSettings.motion.value} to pending",
            )
            motionDetectionEnabledSettingFlow.value =
                CameraSettingsBoolValue(
                    CameraSettingsValueState.pending,
                    remoteSettings.motion.value,
                )
        }
        if (remoteSettings.torch != null &&
            (!versionSetInitially || remoteSettings.torch.state == CameraSettingsValueState.pending)
        ) {
            logD(
                TAG,
                "set remote torch ${remoteSettings.torch.value} to pending",
            )
            torchEnabledSettingFlow.value =
                CameraSettingsBoolValue(
                    CameraSettingsValueState.pending,
                    remoteSettings.torch.value,
                )
        }
        if (remoteSettings.quality != null &&
            (!versionSetInitially || remoteSettings.quality.state == CameraSettingsValueState.pending)
        ) {
            logD(
                TAG,
                "set remote quality ${remoteSettings.quality.value} to pending",
            )
            videoQualitySettingFlow.value =
                CameraSettingsQualityValue(
                    CameraSettingsValueState.pending,
                    remoteSettings.quality.value,
                )
        }
        if (remoteSettings.mic != null &&
            (!versionSetInitially || remoteSettings.mic.state == CameraSettingsValueState.pending)
        ) {
            logD(
                TAG,
                "set remote mic ${remoteSettings.mic.value} to pending",
            )
            audioEnabledSettingFlow.value =
                CameraSettingsBoolValue(
                    CameraSettingsValueState.pending,
                    remoteSettings.mic.value,
                )
        }
        if (remoteSettings.wiFiOnly != null &&
            (!versionSetInitially || remoteSettings.wiFiOnly.state == CameraSettingsValueState.pending)
        ) {
            logD(
                TAG,
                "set remote wifiOnly ${remoteSettings.wiFiOnly.value} to pending",
            )
            wifiOnlyEnabledSettingFlow.value =
                CameraSettingsBoolValue(
                    CameraSettingsValueState.pending,
                    remoteSettings.wiFiOnly.value,
                )
        }
        if (remoteSettings.recording != null &&
            (!versionSetInitially || remoteSettings.recording.state == CameraSettingsValueState.pending)
        ) {
            logD(
                TAG,
                "set remote recording ${remoteSettings.recording.value} to pending",
            )
            recordingEnabledSettingFlow.value =
                CameraSettingsBoolValue(
                    CameraSettingsValueState.pending,
                    remoteSettings.recording.value,
                )
        }
        if (remoteSettings.lens != null &&
            (!versionSetInitially || remoteSettings.lens.state == CameraSettingsValueState.pending)
        ) {
            logD(
                TAG,
                "set remote lens ${remoteSettings.lens.value} to pending",
            )
            // Also replaces the locally known supported lenses with the server's list.
            selectedLensSettingFlow.value =
                CameraSettingsLensValue(
                    CameraSettingsValueState.pending,
                    remoteSettings.lens.value,
                    remoteSettings.lens.supported,
                )
        }
        if (remoteSettings.motionArea != null &&
            (!versionSetInitially || remoteSettings.motionArea.state == CameraSettingsValueState.pending)
        ) {
            logD(
                TAG,
                "set remote motionArea ${remoteSettings.motionArea.value} to pending",
            )
            motionAreaSettingFlow.value =
                CameraSettingsMotionAreaValue(
                    CameraSettingsValueState.pending,
                    remoteSettings.motionArea.value,
                )
        }
        if (remoteSettings.motionSensitivity != null &&
            (!versionSetInitially || remoteSettings.motionSensitivity.state == CameraSettingsValueState.pending)
        ) {
            logD(
                TAG,
                "set remote motionSensitivity ${remoteSettings.motionSensitivity.value} to pending",
            )
            motionSensitivitySettingFlow.value =
                CameraSettingsMotionSensitivityValue(
                    CameraSettingsValueState.pending,
                    remoteSettings.motionSensitivity.value,
                )
        }
        if (remoteSettings.archive != null &&
            (!versionSetInitially || remoteSettings.archive.state == CameraSettingsValueState.pending)
        ) {
            logD(
                TAG,
                "set remote archive recording ${remoteSettings.archive.value} to pending",
            )
            archiveRecordingFlow.value =
                CameraSettingsArchiveRecordingValue(
                    CameraSettingsValueState.pending,
                    remoteSettings.archive.value,
                )
        }
    }

    // Posts the snapshot to the processing thread so it is applied in order with local setter
    // changes.
    override fun setRemoteSettings(
        remoteSettings: CameraSettings,
        version: Int,
    ) = processingHandler
        .post {
            logD(
                TAG,
                "setRemoteSettings from WebSocket version=$version $remoteSettings",
            )
            setRemoteSettingsUnsafe(version, remoteSettings)
        }.let { }

    // Attaching a preview surface stops orientation checks at recording start.
    override fun addSurface(
        surface: Surface,
        surfaceListener: GLESRenderer.SurfaceListener,
        surfaceListenerHandler: Handler,
    ) = nagibProcessing
        .addSurface(
            surface,
            surfaceListener,
            surfaceListenerHandler,
        ).let {
            // while a surface is attached, the screen rotation is not checked
            needCheckScreenRotation = false
        }

    // Detaching the surface turns orientation checks at recording start back on.
    override fun removeSurface(surface: Surface) =
        nagibProcessing
            .removeSurface(
                surface,
            ).let {
                needCheckScreenRotation = true
            }

    override fun startQrCodeDetector(listener: Nagib.QrCodeDetectorListener) =
        nagibProcessing.startQrCodeDetector(listener).let { }

    override fun stopQrCodeDetector() = nagibProcessing.stopQrCodeDetector().let { }

    // Posted to the processing thread; ignored while cloud sending is None. Prunes closed
    // connections, creates a P2P output wrapped in a logging listener, starts waiting for the
    // given connection, registers it, and sends audio only if cloud audio is enabled.
    override fun addP2POutput(
        connectionId: String,
        peerConnectionSturnHost: String,
        peerConnectionSturnPort: Int,
        peerConnectionTurnHost: String,
        peerConnectionTurnPort: Int,
        peerConnectionTurnUserName: String,
        peerConnectionTurnCredential: String,
        peerConnectionSignalingServerHost: String,
        peerConnectionSignalingServerPort: Int,
        listener: NagibP2P.P2PListener,
    ) = processingHandler.post {
        if (nagibProcessing.cloud.sendingMode == NagibCloud.SendingMode.None) return@post
        removeClosedP2PConnections()
        val loggingListener =
            InteractorP2PListener(listener, this@NagibStreamInteractor)
        val p2p =
            nagibProcessing.createP2P(
                peerConnectionSturnHost,
                peerConnectionSturnPort,
                peerConnectionTurnHost,
                peerConnectionTurnPort,
                peerConnectionTurnUserName,
                peerConnectionTurnCredential,
                peerConnectionSignalingServerHost,
                peerConnectionSignalingServerPort,
                loggingListener,
            )
        p2p.wait(
            connectionId,
            "0.0.0.1",
            10,
            15,
        )
        p2pList.add(p2p)
        p2p.setPlaybackAudioEnabled(true)
        p2p.setSetSendAudioEnabled(nagibProcessing.cloud.isAudioEnabled)
        p2p.setSetSendVideoEnabled(true)
        updateViewersCount()
    }.let { }

    // Releases and removes each Closed connection through the iterator, which allows removal
    // during the walk, then refreshes the viewer count.
    internal fun removeClosedP2PConnections() {
        val p2pIterator = p2pList.iterator()
        while (p2pIterator.hasNext()) {
            val p2p = p2pIterator.next()
            if (p2p.connectionState == NagibP2P.ConnectionState.Closed) {
                p2p.release()
                p2pIterator.remove()
            }
        }
        updateViewersCount()
    }

    private fun setP2POutputAudioEnabled(enabled: Boolean) {
        p2pList.forEach { p2p ->
            p2p.setSetSendAudioEnabled(enabled)
        }
    }

    // Releases every P2P output and empties the list, then publishes the reduced viewer count.
    private fun clearP2POutputs() {
        val iterator = p2pList.iterator()
        while (iterator.hasNext()) {
            iterator.next().release()
            iterator.remove()
        }
        updateViewersCount()
    }

    // Total viewers are cloud viewers plus P2P outputs, e.g. 3 cloud viewers and 2 P2P outputs
    // publish 5.
    private fun updateViewersCount() {
        viewersCountFlow.value = cloudViewersCount + p2pList.size
    }

    // getInstance may return null, in which case starting and stopping do nothing.
    private fun startMovementDetector() {
        MovementDetector.getInstance()?.start()
    }

    private fun stopMovementDetector() {
        MovementDetector.getInstance()?.stop()
    }

    override fun createP2P(listener: NagibP2P.P2PListener): NagibP2P = nagibProcessing.createP2P(listener)

    private fun getCameraManager(context: Context): CameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

    // Blocks on the CameraX provider future during construction.
    private fun getCameraProvider(context: Context): ProcessCameraProvider =
        ProcessCameraProvider
            .getInstance(
                context,
            ).get()

    private fun getDroppedSegmentsBuffPath(): String = fileManager.getBuffFilesDir().absolutePath

    private fun toNagibConnectionParameters(dto: CreateCameraphoneRecordingResultDto): NagibCloud.ConnectionParameters =
        NagibCloud.ConnectionParameters(
            host = dto.recordingHost,
            port = dto.recordingPort,
            connectionId = dto.streamId,
        )

    // Chooses the segment buffer limit in MB from free space plus the current buffer size. E.g.
    // free 8000 gives 3000; free 3000 with a 400 buffer gives 3400 / 2 = 1700; free 800 with 200
    // gives 1000 - 500 = 500; free 500 or an unreadable volume gives 100. Exactly 1000 free falls
    // into the 600..1000 branch.
    private fun getDroppedSegmentsBuffLimitMb(): Int {
        val primaryStorageVolume =
            runCatching { Storage.getPrimaryStorageVolume() }.getOrNull()
                ?: return DROPPED_SEGMENTS_DEFAULT_BUFFER_LIMIT
        val freeStorageBytes = primaryStorageVolume.freeSpace
        val freeStorageMb = bytesToMb(freeStorageBytes)

        val buffDirSizeBytes =
            Storage.getDirectorySize(fileManager.getBuffFilesDir())
        val buffDirSizeMb = bytesToMb(buffDirSizeBytes)
        val totalSpace = freeStorageMb + buffDirSizeMb
        return if (freeStorageMb > 5000) {
            3000
        } else if (freeStorageMb > 1000) {
            totalSpace / 2
        } else if (freeStorageMb in 600..1000) {
            totalSpace - 500
        } else {
            DROPPED_SEGMENTS_DEFAULT_BUFFER_LIMIT
        }
    }

    // Integer division truncates, e.g. 1.5 MiB becomes 1.
    private fun bytesToMb(bytes: Long): Int = (bytes / (1024 * 1024)).toInt()

    // Stores each point pair as a two-element list, the form changeMotionArea reads.
    override fun setMotionArea(value: List<Pair<Float, Float>>) {
        processingHandler
            .post {
                logD(TAG, "set local motion area $value to pending")
                motionAreaSettingFlow.value =
                    CameraSettingsMotionAreaValue(
                        CameraSettingsValueState.pending,
                        value.map { it.toList() },
                    )
            }.let { }
    }

    override fun setMotionSensitivity(value: CameraSettingsMotionSensitivity) {
        processingHandler
            .post {
                logD(TAG, "set local motion sensitivity $value to pending")
                motionSensitivitySettingFlow.value =
                    CameraSettingsMotionSensitivityValue(
                        CameraSettingsValueState.pending,
                        value,
                    )
            }.let { }
    }

    override val motionSensitivityFlow: StateFlow<CameraSettingsMotionSensitivityValue>
        get() = motionSensitivitySettingFlow.asStateFlow()

    override val motionAreaFlow: StateFlow<CameraSettingsMotionAreaValue>
        get() = motionAreaSettingFlow.asStateFlow()

    // Maps a sensor angle to a video rotation: 250..290 gives 0, 70..110 gives 180, 111..249 gives
    // 270, and every other angle gives 90, e.g. 100 gives Rotation180 and 30 gives Rotation90.
    // Unknown readings are skipped without disarming the listener.
    internal fun onSensorOrientationChanged(sensorOrientation: Int) {
        if (sensorOrientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return
        }

        // Disarmed after the first valid reading, so only one rotation is applied per arming at
        // recording start.
        sensorOrientationListener.disable()

        val rotation =
            if (sensorOrientation in 250..290) {
                Nagib.VideoRotation.Rotation0
            } else if (sensorOrientation in 70..110) {
                Nagib.VideoRotation.Rotation180
            } else if (sensorOrientation in 111..249) {
                Nagib.VideoRotation.Rotation270
            } else if (sensorOrientation in 291..360) {
                Nagib.VideoRotation.Rotation90
            } else if (sensorOrientation in 0..69) {
                Nagib.VideoRotation.Rotation90
            } else {
                Nagib.VideoRotation.Rotation90
            }
        setVideoRotation(rotation)
    }

    companion object {
        /**
         * Fallback buffer limit in MB when free space is low or unreadable.
         */
        private const val DROPPED_SEGMENTS_DEFAULT_BUFFER_LIMIT = 100
        private const val TAG = "NagibStreamInteractor"
    }

    // Runs after every property initialiser above. Registers with MovementDetector, defaults cloud
    // audio on and smart archive off, and wires the buffer, viewer-count, motion and connection
    // listeners to their flows.
    init {
        MovementDetector.getInstance()?.addListener(this)
        nagibProcessing.cloud.isAudioEnabled = true
        nagibProcessing.cloud.isSmartArchiveEnabled = false
        // Segment errors are only logged; each successful write or removal republishes the buffer
        // size and duration.
        nagibProcessing.cloud.bufferOperationListener = (
            object : NagibCloud.SegmentsBufferListener {
                override fun onSegmentReadError(segment: NagibCloud.SegmentsBufferListener.SegmentDescription) {
                    logE(TAG, "onSegmentReadError: $segment")
                }

                override fun onSegmentReadSuccess(segment: NagibCloud.SegmentsBufferListener.SegmentDescription) {
                }

                override fun onSegmentRejectError(segment: NagibCloud.SegmentsBufferListener.SegmentDescription) {
                    logE(TAG, "onSegmentRejectError: $segment")
                }

                override fun onSegmentRejectSuccess(segment: NagibCloud.SegmentsBufferListener.SegmentDescription) {
                }

                override fun onSegmentRemoveError(segment: NagibCloud.SegmentsBufferListener.SegmentDescription) {
                    logE(TAG, "onSegmentRemoveError: $segment")
                }

                override fun onSegmentRemoveSuccess(segment: NagibCloud.SegmentsBufferListener.SegmentDescription) {
                    recordingBufferStateFlow.value =
                        CacheInfo(
                            size = nagibProcessing.cloud.buffBytes,
                            duration = nagibProcessing.cloud.buffDurationSec,
                        )
                }

                override fun onSegmentWriteError(segment: NagibCloud.SegmentsBufferListener.SegmentDescription) {
                    logE(TAG, "onSegmentWriteError: $segment")
                }

                override fun onSegmentWriteSuccess(segment: NagibCloud.SegmentsBufferListener.SegmentDescription) {
                    recordingBufferStateFlow.value =
                        CacheInfo(
                            size = nagibProcessing.cloud.buffBytes,
                            duration = nagibProcessing.cloud.buffDurationSec,
                        )
                }
            }
        )

        nagibProcessing.cloud.viewerCountListener = NagibCloud.ViewersCountChangedListener {
            cloudViewersCount = it
            updateViewersCount()
        }

        // Publishes every motion state; HasMotion also starts the MovementDetector, whose
        // callbacks to this listener pause or restore native detection.
        nagibProcessing.motionDetector.motionStateListener = NagibMotionDetector.MotionStateListener { state, _ ->
            motionStateFlow.value = state

            if (state == NagibMotionDetector.MotionState.HasMotion) startMovementDetector()
        }
        // Collects recording states for the interactor's lifetime; onCameraDeleted launches it
        // again after cancelChildren cancels this one.
        scope.launch {
            recordingStateFlow.collect(RecordingStateCollector(this@NagibStreamInteractor))
        }
        nagibProcessing.cloud.connectionStateListener = NagibCloud.ConnectionStateListener {
            logD(TAG, "Cloud connection state changed $it")
            cloudConnectionStateFlow.value = it
        }
    }
}

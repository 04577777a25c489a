/*
 * Runs the phone-as-camera side of the app. It owns one LocalCamera and the repositories built on
 * it. `init` starts the camera, a periodic updater and a group of collectors in one IO scope.
 * Settings from the current settings controller update the analytics collector, and an accepted
 * recording setting also starts or stops the streaming service and battery reporting. Websocket
 * messages carry pairing analytics ids, P2P requests, remote settings and tier changes. A tier
 * change or a network that becomes available makes the camera refresh through `update()`.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import android.net.Uri
import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.IAnalyticsStreamSettingsCollector
import io.evsavan.zalravio.analytics.events.camera.StreamEvent
import io.evsavan.zalravio.analytics.events.pairing.PairingRequestSuccessEvent
import io.evsavan.zalravio.appcomponent.battery.BatteryStatusInfo
import io.evsavan.zalravio.appcomponent.domain.interactor.IDeviceInfoInteractor
import io.evsavan.zalravio.application.AnalyticsIdChangedResponse
import io.evsavan.zalravio.application.CameraphoneLocalSettingsChanged
import io.evsavan.zalravio.application.ZalravioApplication
import io.evsavan.zalravio.application.IWsRepository
import io.evsavan.zalravio.application.P2PConnectionRequestResponse
import io.evsavan.zalravio.application.WsBaseResponse
import io.evsavan.zalravio.application.WsResponseType
import io.evsavan.common.log.logD
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.network.IHostFactory
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.camerasettings.controller.CameraSettingsController
import io.evsavan.zalravio.camerasettings.model.CameraSettings
import io.evsavan.zalravio.camerasettings.model.CameraSettingsBoolValue
import io.evsavan.zalravio.camerasettings.model.CameraSettingsQuality
import io.evsavan.zalravio.camerasettings.model.CameraSettingsQualityValue
import io.evsavan.videos.data.api.settings.model.CameraSettingsValueState
import io.evsavan.zalravio.monitor.player.data.export.ExportRepository
import io.evsavan.zalravio.nagibstream.data.CameraRestClient
import io.evsavan.zalravio.nagibstream.data.CameraphoneRestClient
import io.evsavan.zalravio.nagibstream.data.repository.CurrentMonitorRepository
import io.evsavan.zalravio.nagibstream.domain.interactor.CameraUpdater
import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor
import io.evsavan.zalravio.nagibstream.domain.interactor.RecordingState
import io.evsavan.zalravio.nagibstream.domain.models.ICamera
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraRegistrationRepository
import io.evsavan.zalravio.nagibstream.presentation.LocalCameraRepository
import io.evsavan.zalravio.streamingservice.platform.VideoStreamingService

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

import ru.beryukhov.reactivenetwork.Connectivity
import ru.beryukhov.reactivenetwork.ReactiveNetwork

/**
 * Singleton, so every injection point shares the same camera, scope and job fields.
 */
@Singleton
class CameraphoneController @Inject constructor(
    private val wsRepository: IWsRepository,
    cameraRestClient: CameraRestClient,
    cameraphoneRestClient: CameraphoneRestClient,
    private val analyticsSender: IAnalyticsSender,
    private val analyticsStreamSettingsCollector: IAnalyticsStreamSettingsCollector,
    private val deviceInfoInteractor: IDeviceInfoInteractor,
    hostFactory: IHostFactory,
    nagibStreamInteractor: INagibStreamInteractor,
    cameraRegistrationRepository: ICameraRegistrationRepository,
    private val exportRepository: ExportRepository,
    sharedPrefs: ISharedPrefWrapper,
) {
    companion object {
        const val TAG = "CameraphoneController"

        /**
         * Interval in milliseconds handed to CameraUpdater for refreshing the local camera (60 s).
         */
        private const val LOCAL_CAMERA_UPDATING_INTERVAL_MS = 60000L
        /**
         * Pause between passes of the battery send loop: 20 s.
         */
        private const val BATTERY_STATE_DELAY_IN_MILLS = 20000L
    }

    /**
     * Parent of the four collectors started in initListeners; cancelling it stops all of them
     * together.
     */
    private var listenersJob: Job? = null
    /**
     * Collector for the settings flow of the current controller; it is replaced whenever the
     * controller changes.
     */
    private var cameraSettingsListeningJob: Job? = null
    private var batteryStatusListenJob: Job? = null

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings. Uncaught errors go to
     * the logging handler instead of crashing.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + onlyLoggingExceptionHandler())

    private val localCameraUpdater = CameraUpdater(LOCAL_CAMERA_UPDATING_INTERVAL_MS)
    private var batteryStatusSendJob: Job? = null
    /**
     * Holds the latest battery reading. While it still equals the default value, the send loop
     * treats it as "no reading yet" and sends nothing.
     */
    private var batteryStatus: BatteryStatusInfo = BatteryStatusInfo.defaultBatteryStatus
    /**
     * Latch for the low-battery report: false once a report has gone out, true again after
     * recovery.
     */
    private var canSendLowBattery: Boolean = true

    /**
     * Built in the property initializer, before the repository and state flow below that read it.
     * Declaration order matters here.
     */
    val localCamera =  LocalCamera(
        stream = nagibStreamInteractor,
        analyticsSender = analyticsSender,
        cameraRegistrationRepository = cameraRegistrationRepository,
        cameraRestClient = cameraRestClient,
        cameraphoneRestClient = cameraphoneRestClient,
        hostFactory = hostFactory,
        sharedPrefs = sharedPrefs
    )

    private val localCameraRepository = createLocalCameraRepository(localCamera)

    val cameraphoneStateFlow: StateFlow<ICamera.State> = localCamera.cameraStateFlow

    /**
     * Lazy, so the monitor repository is only built on the first getMonitorRepository call.
     */
    private val monitorRepo by lazy {
        CurrentMonitorRepository(
            cameraRepository = localCameraRepository,
            exportRepository = exportRepository,
            analyticsSender = analyticsSender,
            analyticsStreamSettingsCollector = analyticsStreamSettingsCollector
        )
    }

    /**
     * localCamera.init runs asynchronously on the scope, so the updater and listeners can start
     * before it completes.
     */
    fun init() {
        scope.launch {
            localCamera.init()
        }
        localCameraUpdater.startUpdating(localCamera)
        initListeners()
    }

    /**
     * Cancels only listenersJob. The settings-collector and battery jobs are separate children of
     * scope and stay as they are. The updater is handed null instead of the camera.
     */
    fun stop() {
        listenersJob?.cancel()
        localCamera.stop()
        localCameraUpdater.startUpdating(null)
    }

    /**
     * Cancelling the previous job first means a repeated init does not leave duplicate collectors
     * on the same flows.
     */
    private fun initListeners() {
        listenersJob?.cancel()
        listenersJob = scope.launch {
            launch {
                localCamera.settingsControllerStateFlow.collect(object : FlowCollector<CameraSettingsController?> {
                    override suspend fun emit(value: CameraSettingsController?) {
                        onCameraSettingsControllerChanged(value)
                    }
                })
            }
            launch {
                localCamera.recordingStateFlow.collect(object : FlowCollector<RecordingState> {
                    override suspend fun emit(value: RecordingState) {
                        onLocalCameraRecordingStateChanged(value)
                    }
                })
            }
            launch {
                wsRepository.receive().collect(object : FlowCollector<WsBaseResponse> {
                    override suspend fun emit(value: WsBaseResponse) {
                        onWebSocketResponseReceived(value)
                    }
                })
            }
            // Suspends inside coroutineScope for as long as the connectivity flow emits.
            launch { listenNetworkConnectivity() }
        }
    }

    private fun createLocalCameraRepository(localCamera: LocalCamera): LocalCameraRepository {
        return LocalCameraRepository(
            camera = localCamera,
            analyticsSender = analyticsSender
        )
    }

    /**
     * Returns the collecting Job so the caller can cancel it when the controller changes. Each
     * emitted CameraSettings is split into fields, and every non-null field goes to its handler;
     * null fields are skipped.
     */
    private fun listenCameraSettings(cameraSettingsController: CameraSettingsController) = scope.launch {
        cameraSettingsController.settingsFlow.collect(object : FlowCollector<CameraSettings> {
            override suspend fun emit(value: CameraSettings) {
                value.recording?.let { onCameraRecordingSettingChanged(it) }
                value.mic?.let { onCameraMicrophoneSettingChanged(it) }
                value.wiFiOnly?.let { onCameraWifiOnlySettingChanged(it) }
                value.torch?.let { onCameraTorchSettingChanged(it) }
                value.motion?.let { onCameraMotionDetectionSettingChanged(it) }
                value.quality?.let { onCameraVideoQualitySettingChanged(it) }
            }
        })
    }

    /**
     * Each emission with `available` true triggers localCamera.update(), including the first one
     * after collection starts. The context comes from the static application instance.
     */
    private suspend fun listenNetworkConnectivity() {
        coroutineScope {
            ReactiveNetwork().observeNetworkConnectivity(ZalravioApplication.sInstance.applicationContext)
                .collect(object : FlowCollector<Connectivity> {
                    override suspend fun emit(value: Connectivity) {
                        if (value.available) {
                            localCamera.update()
                        }
                    }
                })
        }
    }

    /**
     * The old collector is cancelled before the new one starts, so only one controller's settings
     * are heard. A null controller leaves no collector running.
     */
    private fun onCameraSettingsControllerChanged(controller: CameraSettingsController?) {
        cameraSettingsListeningJob?.cancel()
        cameraSettingsListeningJob = controller?.let { listenCameraSettings(it) }
    }

    /**
     * Accepted true starts the service, then battery listening, then battery sending. Accepted
     * false undoes these steps in reverse order. A pending true only sends the analytics event
     * StreamStartRequest, and any other state does nothing.
     */
    private fun onCameraRecordingSettingChanged(setting: CameraSettingsBoolValue) {
        if (setting.state == CameraSettingsValueState.accepted) {
            if (setting.value) {
                startStreamingForegroundService()
                startListenBatteryStatus()
                startSendBatteryStatus()
            } else {
                stopSendBatteryStatus()
                stopListenBatteryStatus()
                stopStreamingForegroundService()
            }
        }
        if (setting.state == CameraSettingsValueState.pending && setting.value) {
            analyticsSender.sendEvent(
                analyticsStreamSettingsCollector.compileStreamEvent(
                    streamState = StreamEvent.StreamState.StreamStartRequest
                )
            )
        }
    }

    /**
     * The microphone, torch, Wi-Fi-only and motion handlers below all follow the same rule: only
     * an accepted value reaches the analytics collector.
     */
    private fun onCameraMicrophoneSettingChanged(setting: CameraSettingsBoolValue) {
        if (setting.state == CameraSettingsValueState.accepted) {
            analyticsStreamSettingsCollector.updateSoundsRecording(setting.value)
        }
    }

    private fun onCameraTorchSettingChanged(setting: CameraSettingsBoolValue) {
        if (setting.state == CameraSettingsValueState.accepted) {
            analyticsStreamSettingsCollector.updateFlashLightEnabled(setting.value)
        }
    }

    private fun onCameraWifiOnlySettingChanged(setting: CameraSettingsBoolValue) {
        if (setting.state == CameraSettingsValueState.accepted) {
            analyticsStreamSettingsCollector.updateWifiOnly(setting.value)
        }
    }

    private fun onCameraMotionDetectionSettingChanged(setting: CameraSettingsBoolValue) {
        if (setting.state == CameraSettingsValueState.accepted) {
            analyticsStreamSettingsCollector.updateMotionDetectionEnabled(setting.value)
        }
    }

    /**
     * Only the hd value counts as HD. Any other quality is reported as false.
     */
    private fun onCameraVideoQualitySettingChanged(setting: CameraSettingsQualityValue) {
        if (setting.state == CameraSettingsValueState.accepted) {
            analyticsStreamSettingsCollector.updateIsQualityHD(setting.value == CameraSettingsQuality.hd)
        }
    }

    /**
     * States that map to null (Starting, Paused) send no event.
     */
    private fun onLocalCameraRecordingStateChanged(state: RecordingState) {
        streamRecordingStateToAnalyticsState(state)?.let {
            analyticsSender.sendEvent(
                analyticsStreamSettingsCollector.compileStreamEvent(
                    streamState = it
                )
            )
        }
    }

    /**
     * Dispatch depends on the concrete response class first. Only responses matching none of those
     * classes fall through to the responseType check.
     */
    private fun onWebSocketResponseReceived(response: WsBaseResponse) {
        logD(TAG, "onWebSocketResponseReceived ${response.responseType}")
        when (response) {
            is AnalyticsIdChangedResponse -> {
                analyticsSender.updateAnalyticsIdAfterPairing(analyticsId = response.analyticsId)
                analyticsSender.sendEvent(PairingRequestSuccessEvent())
            }
            is P2PConnectionRequestResponse -> addP2POutput(response, localCamera)
            is CameraphoneLocalSettingsChanged -> {
                // A pending recording change coming from the remote side is logged as a remote
                // start or stop command.
                if (response.settings.recording?.state == CameraSettingsValueState.pending) {
                    analyticsSender.sendEvent(
                        analyticsStreamSettingsCollector.compileStreamEvent(
                            streamState = if (response.settings.recording.value) {
                                StreamEvent.StreamState.RemoteCommandStart
                            } else {
                                StreamEvent.StreamState.RemoteCommandStop
                            }
                        )
                    )
                }
                // If no settings controller exists yet, the remote settings are dropped.
                localCamera.settingsControllerStateFlow.value?.applySettings(
                    response.settings,
                    response.version
                )
            }
            else -> {
                // Of the remaining response types, only a tier change is acted on.
                when (response.responseType) {
                    WsResponseType.CameraphoneTierChanged -> {
                        localCamera.update()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Each server string is prefixed with a scheme so Uri parses it as an authority. For example,
     * a turnServer of "u:p@h:3478" gives userInfo "u:p", host "h" and port 3478. Any failed check
     * logs the P2P id and returns without adding P2P. The monitor stun entry needs only a host, so
     * its port may be -1 and is passed on unchanged.
     */
    private fun addP2POutput(p2pConnection: P2PConnectionRequestResponse, localCamera: LocalCamera) {
        val monitorStunUri = Uri.parse("nagib://${p2pConnection.monitor.stun}")
        if (monitorStunUri.host == null) {
            logE(TAG, "Invalid monitor stun uri for p2p ${p2pConnection.id}")
            return
        }
        val stunUri = Uri.parse("nagib://${p2pConnection.stunServer}")
        // A missing port parses as -1, so the check `<= 0` rejects it.
        if (stunUri.host == null || stunUri.port <= 0) {
            logE(TAG, "Invalid stun uri for p2p ${p2pConnection.id}")
            return
        }
        val turnUri = Uri.parse("nagib://${p2pConnection.turnServer}")
        if (turnUri.host == null || turnUri.port <= 0 || turnUri.userInfo == null) {
            logE(TAG, "Invalid turn uri for p2p ${p2pConnection.id}")
            return
        }

        // The credentials must split into exactly two parts, so a user or password containing ':'
        // is rejected.
        val turnUserInfo = turnUri.userInfo!!.split(":")
        if (turnUserInfo.size != 2) {
            logE(TAG, "Invalid turn user info for p2p ${p2pConnection.id}")
            return
        }

        // The `!!` hosts are non-null here because each one was checked above.
        localCamera.addP2P(
            p2pId = p2pConnection.id,
            stunHost = stunUri.host!!,
            stunPort = stunUri.port,
            turnHost = turnUri.host!!,
            turnPort = turnUri.port,
            turnUser = turnUserInfo[0],
            turnPassword = turnUserInfo[1],
            peerHost = monitorStunUri.host!!,
            peerPort = monitorStunUri.port,
        )
    }

    /**
     * The `when` is exhaustive over RecordingState, so a new state will not compile until it is
     * mapped here. Recovering is reported as a start error.
     */
    private fun streamRecordingStateToAnalyticsState(recordingState: RecordingState): StreamEvent.StreamState? {
        return when (recordingState) {
            RecordingState.Started -> StreamEvent.StreamState.StreamStarted
            RecordingState.Starting -> null
            RecordingState.Recovering -> StreamEvent.StreamState.StreamStartError
            RecordingState.Stopped-> StreamEvent.StreamState.StreamStopped
            RecordingState.Paused -> null
        }
    }

    private fun startStreamingForegroundService() {
        ZalravioApplication.startForegroundService(VideoStreamingService::class.java)
    }

    /**
     * Stopping reuses the start call and passes a "StopNewStreamingService" argument, which the
     * service receives along with the start request.
     */
    private fun stopStreamingForegroundService() {
        ZalravioApplication.startForegroundService(VideoStreamingService::class.java, "StopNewStreamingService")
    }

    /**
     * A non-null job means listening is already on, so a repeated accepted-recording event does
     * not register twice. Each reading only overwrites batteryStatus; sending happens in the
     * separate loop.
     */
    private fun startListenBatteryStatus() {
        if (batteryStatusListenJob != null) {
            return
        }

        deviceInfoInteractor.startListenBatteryStatus()
        batteryStatusListenJob = scope.launch {
            deviceInfoInteractor.getBatteryStatusFlow().collect(object : FlowCollector<BatteryStatusInfo> {
                override suspend fun emit(value: BatteryStatusInfo) {
                    batteryStatus = value
                }
            })
        }
    }

    /**
     * Clears the job so a later startListenBatteryStatus can register again.
     */
    private fun stopListenBatteryStatus() {
        deviceInfoInteractor.stopListenBatteryStatus()
        batteryStatusListenJob?.cancel()
        batteryStatusListenJob = null
    }

    /**
     * A non-null job means the loop is already running. Each pass sends the latest known status,
     * then checks the low-battery rule, and waits 20 s. An exception in either send is recorded to
     * Crashlytics, and the loop carries on with the next pass. The delay is also where
     * cancellation takes effect.
     */
    private fun startSendBatteryStatus() {
        if (batteryStatusSendJob != null) {
            return
        }

        batteryStatusSendJob = scope.launch {
            while (isActive) {
                if (batteryStatus != BatteryStatusInfo.defaultBatteryStatus) {
                    Log.d(TAG, "sendBatteryStatus ${batteryStatus}")
                    try {
                        deviceInfoInteractor.sendDeviceBatteryStatus(batteryStatus)
                        tryToSendLowBatteryStatus(batteryStatus)
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
                delay(BATTERY_STATE_DELAY_IN_MILLS)
            }
        }
    }

    // The low battery report is sent once below 20% and re-armed only after the level rises above 30%
    @Throws(IOException::class)
    private fun tryToSendLowBatteryStatus(batteryStatusInfo: BatteryStatusInfo) {
        // Example with the latch true: level 15 sends the report and clears the latch, a later 15
        // or 25 sends nothing, and 35 re-arms it. Levels 20 to 30 never change the latch.
        if (batteryStatusInfo.level < 20) {
            if (canSendLowBattery) {
                canSendLowBattery = false
                deviceInfoInteractor.sendLowDeviceBatteryStatus(batteryStatusInfo)
            }
        } else if (batteryStatusInfo.level > 30 && canSendLowBattery.not()){
            canSendLowBattery = true
        }
    }

    /**
     * Nulling the field lets startSendBatteryStatus launch a new loop next time.
     */
    private fun stopSendBatteryStatus() {
        batteryStatusSendJob?.cancel()
        batteryStatusSendJob = null
    }

    /**
     * Records the throwable to Crashlytics and logs it under TAG.
     */
    private fun logException(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
        logE(TAG, throwable.localizedMessage, throwable)
    }

    /**
     * Returns the single repository built at construction, so all callers share one instance.
     */
    fun getCameraRepository(): LocalCameraRepository {
        return localCameraRepository
    }

    fun getMonitorRepository(): CurrentMonitorRepository {
        return monitorRepo
    }

    /**
     * Installed on the controller scope. An uncaught exception in any of its coroutines is logged
     * and recorded, not rethrown.
     */
    private fun onlyLoggingExceptionHandler() = CoroutineExceptionHandler { _, throwable ->
        logException(throwable)
    }
}

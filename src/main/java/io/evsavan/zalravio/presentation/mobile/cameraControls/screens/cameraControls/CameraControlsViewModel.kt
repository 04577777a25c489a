package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.application.utils.mapState
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.cameraControls.domain.CameraControlsDataSource
import io.evsavan.zalravio.cameraControls.domain.MonitorMqttRepository
import io.evsavan.zalravio.cameraControls.domain.usecase.FetchPeopleCountingReportingUseCase
import io.evsavan.zalravio.cameraControls.domain.usecase.FormatLocalStorageUseCase
import io.evsavan.zalravio.cameraControls.domain.usecase.GetCameraControlsFlowUseCase
import io.evsavan.zalravio.cameraControls.domain.usecase.UpdateCameraSettingsUseCase
import io.evsavan.zalravio.cameraControls.model.CameraControlsUi
import io.evsavan.zalravio.cameraControls.model.CameraSettings
import io.evsavan.zalravio.cameraControls.model.LocalStorageConfig
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.cameras.domain.model.Camera
import io.evsavan.zalravio.cameras.domain.model.CameraPlatform
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.timelapse.domain.source.TimelapseDataSource
import io.evsavan.zalravio.timelapse.domain.usecase.FetchCameraTimelapseSettingsUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@Suppress("ComplexMethod", "TooManyFunctions")
class CameraControlsViewModel @AssistedInject constructor(
    private val monitorMqttRepository: MonitorMqttRepository,
    private val cameraControlsDataSource: CameraControlsDataSource,
    private val getCameraControlsFlow: GetCameraControlsFlowUseCase,
    private val cameraFacade: CameraFacade,
    private val updateCameraSettingsUseCase: UpdateCameraSettingsUseCase,
    private val formatLocalStorageUseCase: FormatLocalStorageUseCase,
    private val resourceManager: ResourceManager,
    private val analyticsSender: IAnalyticsSender,
    private val timelapseDataSource: TimelapseDataSource,
    private val fetchCameraTimelapseSettingsUseCase: FetchCameraTimelapseSettingsUseCase,
    private val fetchPeopleCountingReportingUseCase: FetchPeopleCountingReportingUseCase,
    @Assisted("deviceId") private val deviceId: String,
    @Assisted("cameraId") private val cameraId: String,
) : ScreenModel {

    private var controlsListenerJob: Job? = null
    private var retryRequestJob: Job? = null

    /**
     * Each setting has its own Job slot, so work on one setting is tracked apart from the others.
     */
    private var nightModeCommitter: Job? = null
    private var torchCommitter: Job? = null
    private var microphoneCommitter: Job? = null
    private var imageMirrorCommitter: Job? = null
    private var imageRotationCommitter: Job? = null
    private var videoCommitter: Job? = null
    private var localStorageCommitter: Job? = null
    private var timezoneCommitter: Job? = null
    private var eraseLocalStorageRecordingsJob: Job? = null
    private var motionDetectionCommitter: Job? = null
    private var faceDetectionCommitter: Job? = null
    private var humanDetectionCommitter: Job? = null
    private var vehicleDetectionCommitter: Job? = null
    private var petDetectionCommitter: Job? = null
    private var lineCrossingDetectionCommitter: Job? = null
    private var peopleCountingDetectionCommitter: Job? = null
    private var intrusionDetectionCommitter: Job? = null
    private var personalMobilityVehicleDetectionCommitter: Job? = null

    /**
     * Tracks only the local storage part of the device info and stays null while no info is
     * present.
     */
    val localStorage: StateFlow<LocalStorageConfig?> = cameraControlsDataSource
        .getCameraInfoFlow(deviceId)
        .mapState(screenModelScope) { it?.localStorage }

    /**
     * The live and snapshot controls both start as empty CameraControlsUi values.
     */
    private val _state = MutableStateFlow(
        State(
            cameraControlsUi = CameraControlsUi(),
            cameraControlsSnapshotUi = CameraControlsUi()
        )
    )
    val state = _state.asStateFlow()

    /**
     * Falls back to default CameraSettings when the data source has no settings for this device
     * yet.
     */
    private fun getCurrentSettings(): CameraSettings =
        cameraControlsDataSource.getSettingsFlow(deviceId).value ?: CameraSettings()

    /**
     * Copies the fields of Camera one by one into the UI model used inside cameraInfo.
     */
    private fun Camera.toSnapshotCameraUi(): CameraUi = CameraUi(
        id = id,
        name = name,
        isAvailable = isAvailable,
        serialNumber = serialNumber,
        areEventAlertsEnabled = areEventAlertsEnabled,
        isOnline = isOnline,
        hasPremium = hasPremium,
        isAudioGranted = isAudioGranted,
        previewUrl = previewUrl,
        liveRtspUrl = liveRtspUrl,
        liveHlsUrl = liveHlsUrl,
        platform = platform,
        isOwner = isOwner,
        isFullAccess = isFullAccess,
        deviceId = deviceId,
        isEligibleForBilling = isEligibleForBilling
    )

    init {
        val camera = cameraFacade.getCamera(cameraId)
        // A camera missing from the facade (null) is not ThirdParty, so it still takes the request
        // path.
        if (camera?.platform != CameraPlatform.ThirdParty) {
            requestAndListenControls()
        } else {
            // Third-party cameras never start the controls request, so loading ends here with no
            // camera info and the screen gets no controls data.
            _state.value = state.value.copy(
                isLoading = false,
                cameraInfo = null
            )
        }
        // These listeners start for every platform, including third-party cameras that skip the
        // controls request.
        listenClientConnectionStatus()
        listenCameraState()
        listenCameraMqttStatus()
        listenTimelapseSettings()
        // Timelapse and people-counting fetches run in separate coroutines so one slow call does
        // not hold up the other.
        screenModelScope.launch {
            fetchCameraTimelapseSettingsUseCase(cameraId)
        }
        screenModelScope.launch {
            fetchPeopleCountingReportingUseCase(cameraId)
        }
        analyticsSender.reportEvent("smart_settings_screen")
    }

    override fun onDispose() {
        super.onDispose()
    }

    /**
     * Every reporting settings emission replaces timelapseSettings in state, leaving the other
     * fields as they are.
     */
    private fun listenTimelapseSettings() {
        screenModelScope.launch {
            timelapseDataSource.getReportingSettingsFlow(cameraId)
                .collect { reportingSettings ->
                    _state.value = _state.value.copy(
                        timelapseSettings = reportingSettings
                    )
                }
        }
    }

    private fun listenCameraState() {
        screenModelScope.launch {
            cameraFacade.getCameraFlow(cameraId).collect { camera ->
                if (camera != null) {
                    val snapshot = camera.toSnapshotCameraUi()
                    // The camera snapshot is merged only into cameraInfo that already exists;
                    // while cameraInfo is null the update is dropped, so camera changes show up
                    // only after controls info has arrived.
                    _state.value = _state.value.copy(
                        cameraInfo = _state.value.cameraInfo?.copy(camera = snapshot)
                    )
                }
            }
        }
    }

    /**
     * Returns the Job so callers can wait for the refresh or cancel it; it is cancelled along with
     * screenModelScope.
     */
    fun refreshCamera(): Job = screenModelScope.launch {
        cameraFacade.refreshCamera(cameraId)
    }

    private companion object {
        const val CAMERA_RESPONSE_TIMEOUT_MS = 5_000L
    }
}

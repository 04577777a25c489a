/*
 * Backs the camera smart-settings screen: it loads a camera's controls over MQTT, lets the user
 * edit them locally, and sends changed sections back to the camera. Remote controls arrive through
 * getCameraControlsFlow and are copied into both controls, which the screen shows and edits, and
 * previousControls, the last accepted baseline. Every edit goes through updateControls, which
 * recomputes hasUnsavedSettings against that baseline. Simple toggles commit at once, while
 * detection and local storage sections commit only from their save handlers. Each commit path
 * waits for a one-second gap after settingsCommittedAt, and incoming remote controls are held back
 * while the user touches the screen or within five seconds of a commit.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import io.evsavan.cameraphone.domain.models.MqttClientConnectionStatus
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.application.utils.mapState
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.cameraControls.domain.CameraControlsDataSource
import io.evsavan.zalravio.cameraControls.domain.MonitorMqttRepository
import io.evsavan.zalravio.cameraControls.domain.model.DetectionType
import io.evsavan.zalravio.cameraControls.domain.model.IntrusionDirection
import io.evsavan.zalravio.cameraControls.domain.model.NightMode
import io.evsavan.zalravio.cameraControls.domain.model.ObjectType
import io.evsavan.zalravio.cameraControls.domain.model.Quality
import io.evsavan.zalravio.cameraControls.domain.model.RecordingMode
import io.evsavan.zalravio.cameraControls.domain.model.Scene
import io.evsavan.zalravio.cameraControls.domain.usecase.FetchPeopleCountingReportingUseCase
import io.evsavan.zalravio.cameraControls.domain.usecase.FormatLocalStorageUseCase
import io.evsavan.zalravio.cameraControls.domain.usecase.GetCameraControlsFlowUseCase
import io.evsavan.zalravio.cameraControls.domain.usecase.UpdateCameraSettingsUseCase
import io.evsavan.zalravio.cameraControls.model.CameraControlsUi
import io.evsavan.zalravio.cameraControls.model.CameraSettings
import io.evsavan.zalravio.cameraControls.model.DoubleLineSettings
import io.evsavan.zalravio.cameraControls.model.EventDetectionControlUi
import io.evsavan.zalravio.cameraControls.model.FaceControlUi
import io.evsavan.zalravio.cameraControls.model.HumanControlUi
import io.evsavan.zalravio.cameraControls.model.InternalStorageSchedule
import io.evsavan.zalravio.cameraControls.model.IntrusionControlUi
import io.evsavan.zalravio.cameraControls.model.LineCrossingControlUi
import io.evsavan.zalravio.cameraControls.model.LineWithDirectionSettings
import io.evsavan.zalravio.cameraControls.model.LinesControlUi
import io.evsavan.zalravio.cameraControls.model.LocalStorageConfig
import io.evsavan.zalravio.cameraControls.model.LocalStorageControlUi
import io.evsavan.zalravio.cameraControls.model.MatrixControlUi
import io.evsavan.zalravio.cameraControls.model.MotionControlUi
import io.evsavan.zalravio.cameraControls.model.ObjectTypeControlUi
import io.evsavan.zalravio.cameraControls.model.PeopleCountingControlUi
import io.evsavan.zalravio.cameraControls.model.PersonalMobilityVehicleControlUi
import io.evsavan.zalravio.cameraControls.model.PetControlUi
import io.evsavan.zalravio.cameraControls.model.PolygonsControlUi
import io.evsavan.zalravio.cameraControls.model.RectSettings
import io.evsavan.zalravio.cameraControls.model.RectanglePolygonsControlUi
import io.evsavan.zalravio.cameraControls.model.RectsControlUi
import io.evsavan.zalravio.cameraControls.model.UpdatableSettings
import io.evsavan.zalravio.cameraControls.model.VehicleControlUi
import io.evsavan.zalravio.cameraControls.model.VerifiedValue
import io.evsavan.zalravio.cameraControls.model.toDoubleLines
import io.evsavan.zalravio.cameraControls.model.toSchedule
import io.evsavan.zalravio.cameraControls.model.toSettings
import io.evsavan.zalravio.cameraControls.model.toSingleLines
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.cameras.domain.model.Camera
import io.evsavan.zalravio.cameras.domain.model.CameraPlatform
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.timelapse.domain.source.TimelapseDataSource
import io.evsavan.zalravio.timelapse.domain.usecase.FetchCameraTimelapseSettingsUseCase
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds one screen's editing session for a single device and camera pair, both supplied through
 * the assisted Factory. All screen data lives in _state. The Job fields below only track
 * background work, so that a newer request can cancel an older one of the same kind.
 */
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

    /**
     * Owns the coroutine that connects the MQTT client and collects remote controls.
     * requestAndListenControls cancels and replaces it, so only one collector runs at a time.
     */
    private var controlsListenerJob: Job? = null
    /**
     * Re-request loop started by startRetryRequestLoop. It is cancelled together with the listener
     * whenever controls are requested again.
     */
    private var retryRequestJob: Job? = null

    /**
     * One pending commit job per settings section. Each commit cancels its own section's previous
     * job before launching a new one. A job still sleeping in commitSettings' wait loop is
     * therefore dropped, and only the newest snapshot of that section is sent. Jobs for different
     * sections do not affect each other.
     */
    private var nightModeCommitter: Job? = null
    private var torchCommitter: Job? = null
    private var microphoneCommitter: Job? = null
    private var imageMirrorCommitter: Job? = null
    private var imageRotationCommitter: Job? = null
    private var videoCommitter: Job? = null
    private var localStorageCommitter: Job? = null
    private var timezoneCommitter: Job? = null
    /**
     * Tracks the running format request, so that a repeated erase cancels the earlier one instead
     * of running two at once.
     */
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
     * Exposes only the local storage part of the device's camera info, and null while no info is
     * available. It is separate from the editable copy in state.controls.localStorage.
     */
    val localStorage: StateFlow<LocalStorageConfig?> = cameraControlsDataSource
        .getCameraInfoFlow(deviceId)
        .mapState(screenModelScope) { it?.localStorage }

    /**
     * The shown and the last accepted controls both start as empty CameraControlsUi values.
     */
    internal val _state = MutableStateFlow(
        State(
            controls = CameraControlsUi(),
            previousControls = CameraControlsUi()
        )
    )
    /**
     * Read-only view for the screen. All writes go through _state inside this class.
     */
    val state: StateFlow<State> = _state.asStateFlow()

    /**
     * Reads the current value of the settings flow without suspending. Each commit passes the
     * matching section to toSettings as the device's current values. When nothing has been
     * received yet, a default CameraSettings is used instead.
     */
    private fun getCurrentSettings(): CameraSettings =
        cameraControlsDataSource.getSettingsFlow(deviceId).value ?: CameraSettings()

    /**
     * Copies the domain camera into the CameraUi shape stored in state.snapshotCamera.
     * isAudioGranted becomes isAudioPlaybackAllowed; every other field keeps its name.
     */
    private fun Camera.toSnapshotCameraUi(): CameraUi = CameraUi(
        id = id,
        name = name,
        isAvailable = isAvailable,
        serialNumber = serialNumber,
        areEventAlertsEnabled = areEventAlertsEnabled,
        isOnline = isOnline,
        hasPremium = hasPremium,
        isAudioPlaybackAllowed = isAudioGranted,
        previewUrl = previewUrl,
        liveRtspUrl = liveRtspUrl,
        liveHlsUrl = liveHlsUrl,
        platform = platform,
        isOwner = isOwner,
        isFullAccess = isFullAccess,
        deviceId = deviceId,
        isEligibleForBilling = isEligibleForBilling
    )

    /**
     * Runs once per screen model.
     */
    init {
        val camera = cameraFacade.getCamera(cameraId)
        // A camera that getCamera cannot find yields null, which is not ThirdParty, so it still
        // goes through the normal controls request.
        if (camera?.platform != CameraPlatform.ThirdParty) {
            requestAndListenControls()
        } else {
            // Third-party cameras never start the controls request, so loading ends here and the
            // screen gets no controls data.
            _state.value = state.value.copy(
                isLoading = false,
            )
        }
        // The listeners start whatever the platform is, so name, premium, connection and timelapse
        // data still reach a third-party camera's screen.
        listenClientConnectionStatus()
        listenCameraState()
        listenCameraMqttStatus()
        listenTimelapseSettings()
        // Both fetches are launched in separate coroutines, so the init block returns at once and
        // neither fetch waits for the other.
        screenModelScope.launch {
            fetchCameraTimelapseSettingsUseCase(cameraId)
        }
        screenModelScope.launch {
            fetchPeopleCountingReportingUseCase(cameraId)
        }
        // Sent once per screen model instance, at construction time.
        analyticsSender.reportEvent("smart_settings_screen")
    }

    override fun onDispose() {
        super.onDispose()
    }

    /**
     * Every reporting settings emission replaces timelapseEnabled in state (null settings count as
     * disabled), leaving the other fields as they are.
     */
    private fun listenTimelapseSettings() {
        screenModelScope.launch {
            timelapseDataSource.getReportingSettingsFlow(cameraId)
                .collect { reportingSettings ->
                    _state.value = _state.value.copy(
                        timelapseEnabled = reportingSettings?.isEnabled ?: false
                    )
                }
        }
    }

    /**
     * Null emissions are ignored, so the last known snapshot, name and premium flag stay in state
     * when the flow reports no camera.
     */
    private fun listenCameraState() {
        screenModelScope.launch {
            cameraFacade.getCameraFlow(cameraId).collect { camera ->
                if (camera != null) {
                    _state.value = _state.value.copy(
                        snapshotCamera = camera.toSnapshotCameraUi(),
                        cameraName = camera.name,
                        hasPremium = camera.hasPremium,
                    )
                }
            }
        }
    }

    /**
     * Returns the launched Job so a caller can wait for or cancel the refresh. This method writes
     * nothing to state itself; a change shows up only if getCameraFlow emits it to
     * listenCameraState.
     */
    fun refreshCamera(): Job = screenModelScope.launch {
        cameraFacade.refreshCamera(cameraId)
    }

    private companion object {
        /**
         * Used both for the first wait and for every later interval of the retry loop, 5 seconds
         * each.
         */
        const val CAMERA_RESPONSE_TIMEOUT_MS = 5_000L
    }







    /**
     * A null status is shown as Disconnected. update re-applies the copy if another writer changed
     * the state in between.
     */
    private fun listenClientConnectionStatus() {
        screenModelScope.launch {
            monitorMqttRepository.getClientConnectionStatus()
                .collect { status ->
                    _state.update { it.copy(clientConnectionStatus = status ?: MqttClientConnectionStatus.Disconnected) }
                }
        }
    }

    /**
     * Only an explicit false shows the offline alert. True and null (unknown) both hide it.
     */
    private fun listenCameraMqttStatus() {
        screenModelScope.launch {
            cameraControlsDataSource.getCameraMqttStatusFlow(deviceId)
                .collect { isConnected ->
                    _state.update { it.copy(showCameraOfflineAlert = isConnected == false) }
                }
        }
    }

    /**
     * Public, so the screen can start over after an error. Cancelling both jobs first guarantees a
     * single collector and a single retry loop.
     */
    fun requestAndListenControls() {
        controlsListenerJob?.cancel()
        retryRequestJob?.cancel()
        controlsListenerJob = screenModelScope.launch {
            // The reset happens inside the coroutine. Loading shows again, and earlier edits,
            // baseline and error are wiped before new data arrives.
            _state.value = state.value.copy(
                isLoading = true,
                error = null,
                controls = CameraControlsUi(),
                previousControls = CameraControlsUi()
            )

            monitorMqttRepository.connectClient()

            // The retry loop starts only after connectClient returns, and collection begins right
            // after the loop is launched.
            startRetryRequestLoop()

            // collectLatest cancels an onRemoteControlsUpdated that is still waiting when a newer
            // result arrives, so only the newest controls are applied. Failures go to handleError
            // and leave controls untouched.
            getCameraControlsFlow(deviceId = deviceId).collectLatest { result ->
                result.onSuccess { onRemoteControlsUpdated(it) }.onFailure(::handleError)
            }
        }
    }

    /**
     * Keeps asking the camera for its controls while isLoading stays true. Timeline: if there is
     * no answer by 5 s, retryExceededError is set and the first request is published. Further
     * requests follow at 10 s, 15 s and so on, until onRemoteControlsUpdated sets isLoading to
     * false and the loop condition fails. Nothing in this class clears the flag afterwards.
     */
    private fun startRetryRequestLoop() {
        retryRequestJob = screenModelScope.launch {
            var retryCount = 0
            delay(CAMERA_RESPONSE_TIMEOUT_MS)
            while (state.value.isLoading) {
                retryCount++
                if (retryCount == 1) {
                    _state.update {
                        it.copy(
                            retryExceededError = true
                        )
                    }
                }
                // The completion callback is ignored. A successful request is only noticed when
                // new controls arrive through the listener's flow.
                monitorMqttRepository.requestCameraControls(deviceId) { _, _ -> }
                delay(CAMERA_RESPONSE_TIMEOUT_MS)
            }
        }
    }

    /**
     * Stores the failure for the screen without touching isLoading, so an error during loading
     * leaves the retry loop running.
     */
    private fun handleError(error: Throwable) {
        _state.value = state.value.copy(
            error = error
        )
    }

    /**
     * While this is true, onRemoteControlsUpdated holds back incoming controls, so a value the
     * user is dragging is not replaced mid-gesture.
     */
    fun userTouchingScreen(isTouching: Boolean) {
        _state.value = state.value.copy(
            userTouchesScreen = isTouching
        )
    }

    /**
     * Stamps the wall-clock time of the latest completed settings write. Both the one-second
     * commit gap and the five-second remote-update hold are measured from it.
     */
    private fun settingsCommitted() {
        _state.value = state.value.copy(settingsCommittedAt = System.currentTimeMillis())
    }

    /**
     * Polls every 500 ms until the user is not touching the screen and at least 5000 ms have
     * passed since the last commit. It then makes the remote controls both the shown and the
     * baseline values. Example: a commit at t = 0 and a reply at t = 1200 give checks at 1200,
     * 1700 … 4700 that all wait, and the controls are applied at 5200. With settingsCommittedAt
     * still 0, only touching delays it.
     */
    private suspend fun onRemoteControlsUpdated(controls: CameraControlsUi) {
        while (true) {
            if (state.value.userTouchesScreen || settingsCommittedLessThan(5000))
                delay(500)
            else break
        }
        // Local edits not yet committed are overwritten here, and hasUnsavedSettings keeps
        // whatever value it had.
        _state.value = state.value.copy(
            isLoading = false,
            controllerEnabled = true,
            controls = controls,
            previousControls = controls
        )
    }

    /**
     * Single path for local edits. It applies block to the shown controls and sets
     * hasUnsavedSettings by comparing the result with previousControls using equals.
     */
    private fun updateControls(block: (CameraControlsUi) -> CameraControlsUi) {
        val newControls = block(state.value.controls)
        // Editing a value and then setting it back to its baseline value clears the flag again.
        // The baseline itself never changes here.
        val isDiff = newControls != state.value.previousControls
        _state.value = state.value.copy(
            controls = newControls,
            hasUnsavedSettings = isDiff
        )
    }

    /**
     * Discards local edits by copying the baseline back into controls. Commit jobs already
     * launched are not cancelled.
     */
    fun restoreControls() {
        _state.value = _state.value.copy(
            controls = state.value.previousControls,
            hasUnsavedSettings = false,
        )
    }

    /**
     * If the camera reported no microphone section, the ?. copy leaves it null, and the commit
     * still runs with that null section.
     */
    fun updateMicrophoneEnable(enable: Boolean) {
        updateControls {
            it.copy(
                microphone = it.microphone?.copy(
                    enable = VerifiedValue.Valid(enable)
                )
            )
        }
        commitMicrophoneSettings()
    }

    /**
     * The Float from the slider is truncated by toInt, so 42.9 becomes 42. The nested ?. calls
     * leave everything unchanged if either the microphone or its sensitivity block is missing.
     */
    fun updateMicrophoneSensitivity(sensitivity: Float) {
        updateControls {
            it.copy(
                microphone = it.microphone?.copy(
                    sensitivity = it.microphone?.sensitivity?.copy(
                        sensitivity = VerifiedValue.Valid(sensitivity.toInt())
                    )
                )
            )
        }
        commitMicrophoneSettings()
    }

    /**
     * Converts the whole microphone control, not just the changed field, so enable and sensitivity
     * are sent together. The argument is evaluated before commitSettings launches, so the job
     * carries this moment's snapshot even while it waits.
     */
    private fun commitMicrophoneSettings() {
        microphoneCommitter?.cancel()
        microphoneCommitter = commitSettings(
            state.value.controls.microphone.toSettings(getCurrentSettings().microphone)
        )
    }

    /**
     * Unlike the per-field commits, this one also makes the current controls the new baseline and
     * closes the screen. Both happen right after the job is launched, without waiting for it to
     * finish or succeed.
     */
    private fun commitLocalStorageSettings() {
        localStorageCommitter?.cancel()

        localStorageCommitter = commitSettings(
            state.value.controls.localStorage.toSettings(getCurrentSettings().localStorage)
        )

        // Current controls become the new baseline
        _state.value = _state.value.copy(
            previousControls = state.value.controls,
            hasUnsavedSettings = false
        )

        // A separate write after the baseline update. The event stays in state until the screen
        // calls consumeEvent.
        _state.value = state.value.copy(
            event = triggered(Event.Close)
        )
    }

    /**
     * Commits on every selection. A missing nightMode section stays null, as with the microphone.
     */
    fun updateNightMode(mode: NightMode) {
        updateControls {
            it.copy(
                nightMode = it.nightMode?.copy(
                    mode = VerifiedValue.Valid(mode)
                )
            )
        }
        commitNightModeSettings()
    }

    /**
     * Commits on every pick. A quick second pick cancels a first job that is still waiting out the
     * one-second gap.
     */
    fun updateVideoQuality(quality: Quality) {
        updateControls {
            it.copy(
                video = it.video?.copy(
                    quality = VerifiedValue.Valid(quality)
                )
            )
        }
        commitVideoSettings()
    }




    /**
     * Same pattern as commitMicrophoneSettings: cancel this section's pending job, then queue a
     * snapshot of the whole night mode control.
     */
    private fun commitNightModeSettings() {
        nightModeCommitter?.cancel()
        nightModeCommitter = commitSettings(
            state.value.controls.nightMode.toSettings(getCurrentSettings().nightmode)
        )
    }

    private fun commitVideoSettings() {
        videoCommitter?.cancel()
        videoCommitter = commitSettings(
            state.value.controls.video.toSettings(getCurrentSettings().video)
        )
    }

    /**
     * Commits immediately; a missing imageRotation section stays null.
     */
    fun updateImageRotation(enable: Boolean) {
        updateControls {
            it.copy(
                imageRotation = it.imageRotation?.copy(enable = VerifiedValue.Valid(enable))
            )
        }
        commitImageRotation()
    }

    private fun commitImageRotation() {
        imageRotationCommitter?.cancel()
        imageRotationCommitter = commitSettings(
            state.value.controls.imageRotation.toSettings(
                getCurrentSettings().imageRotation
            )
        )
    }

    /**
     * Commits immediately; a missing torch section stays null.
     */
    fun updateTorch(enable: Boolean) {
        updateControls {
            it.copy(
                torch = it.torch?.copy(enable = VerifiedValue.Valid(enable))
            )
        }
        commitTorch()
    }

    private fun commitTorch() {
        torchCommitter?.cancel()
        torchCommitter = commitSettings(
            state.value.controls.torch.toSettings(getCurrentSettings().torch)
        )
    }

    /**
     * The timezone text is stored unchanged and committed immediately.
     */
    fun updateTimezone(timezone: String) {
        updateControls {
            it.copy(
                timezone = it.timezone?.copy(timezone = VerifiedValue.Valid(timezone))
            )
        }
        commitTimezone()
    }

    private fun commitTimezone() {
        timezoneCommitter?.cancel()
        timezoneCommitter = commitSettings(
            state.value.controls.timezone.toSettings(
                getCurrentSettings().timezone
            )
        )
    }

    /**
     * Vertical and horizontal mirroring share one control and one committer.
     */
    fun updateVerticalImageMirror(enable: Boolean) {
        updateControls {
            it.copy(
                imageMirror = it.imageMirror?.copy(vertical = VerifiedValue.Valid(enable))
            )
        }
        commitImageMirror()
    }

    fun updateHorizontalImageMirror(enable: Boolean) {
        updateControls {
            it.copy(
                imageMirror = it.imageMirror?.copy(horizontal = VerifiedValue.Valid(enable))
            )
        }
        commitImageMirror()
    }

    /**
     * Because both axes share this committer, flipping vertical and then horizontal in quick
     * succession sends one combined update if the first job is still waiting.
     */
    private fun commitImageMirror() {
        imageMirrorCommitter?.cancel()
        imageMirrorCommitter = commitSettings(
            state.value.controls.imageMirror.toSettings(
                getCurrentSettings().imageMirror
            )
        )
    }


    /**
     * Routes every detection edit through updateControls. It creates an empty
     * EventDetectionControlUi when the camera sent none, so the nested lambdas always receive a
     * non-null value. Because that default is written back, hasUnsavedSettings can turn true even
     * when block changes nothing.
     */
    private fun updateEventDetection(block: (EventDetectionControlUi) -> EventDetectionControlUi) {
        updateControls {
            it.copy(
                eventDetection = block(
                    it.eventDetection ?: EventDetectionControlUi()
                )
            )
        }
    }

    /**
     * Turns off each listed detection by calling its own enable setter with false. Those setters
     * only look at conflicts when enabling, so this never recurses. Motion and people counting
     * fall into the else branch and are never switched off here. Example: enabling human with
     * conflicts [vehicle, motion] disables vehicle and leaves motion on. Nothing is committed
     * until a save.
     */
    private fun updateConflictedDetections(detections: List<DetectionType>) {
        detections.forEach {
            when (it) {
                DetectionType.human -> updateHumanDetectionEnable(false)
                DetectionType.vehicle -> updateVehicleDetectionEnable(false)
                DetectionType.pet -> updatePetDetectionEnable(false)
                DetectionType.personalMobilityVehicle -> updatePersonalMobilityVehicleDetectionEnable(
                    false
                )

                DetectionType.face -> updateFaceDetectionEnable(false)
                DetectionType.intrusion -> updateIntrusionDetectionEnable(false)
                DetectionType.lineCrossing -> updateLineCrossingDetectionEnable(false)
                else -> {}
            }
        }
    }

    /**
     * Applies the same null-to-default step one level down: a missing motion control becomes
     * MotionControlUi() before block runs.
     */
    private fun updateMotionDetection(block: (MotionControlUi) -> MotionControlUi) {
        updateEventDetection {
            it.copy(
                motion = block(
                    it.motion ?: MotionControlUi()
                )
            )
        }
    }

    /**
     * A missing human control becomes HumanControlUi() before block runs.
     */
    private fun updateHumanDetection(block: (HumanControlUi) -> HumanControlUi) {
        updateEventDetection {
            it.copy(
                human = block(
                    it.human ?: HumanControlUi()
                )
            )
        }
    }

    /**
     * Unlike the other detection enable setters, this one only edits local controls and switches
     * no conflicting detection off. onSaveMotionDetectionClicked sends the change.
     */
    fun updateMotionDetectionEnable(enable: Boolean) {
        updateMotionDetection {
            it.copy(enable = VerifiedValue.Valid(enable))
        }

    }

    /**
     * Truncated to Int like the microphone slider. Nothing changes if the camera sent no
     * sensitivity block.
     */
    fun updateMotionDetectionSensitivity(sensitivity: Float) {
        updateMotionDetection {
            it.copy(sensitivity = it.sensitivity?.copy(sensitivity = VerifiedValue.Valid(sensitivity.toInt())))
        }
    }

    /**
     * Truncated to Int. Nothing changes if the camera sent no threshold block.
     */
    fun updateMotionDetectionThreshold(threshold: Float) {
        updateMotionDetection {
            it.copy(threshold = it.threshold?.copy(threshold = VerifiedValue.Valid(threshold.toInt())))
        }
    }

    /**
     * A missing region control (here rects, and likewise polygons, rectangle polygons and matrix
     * below) is created empty and then given the new value. The first region the user draws is
     * therefore always kept.
     */
    fun updateMotionDetectionRects(rects: ImmutableList<RectSettings>) {
        updateMotionDetection {
            it.copy(rects = (it.rects ?: RectsControlUi()).copy(rects = VerifiedValue.Valid(rects)))
        }
    }

    fun updateMotionDetectionPolygons(polygons: ImmutableList<List<List<Int>>>) {
        updateMotionDetection {
            it.copy(polygons = (it.polygons ?: PolygonsControlUi()).copy(polygons = VerifiedValue.Valid(polygons)))
        }
    }

    fun updateMotionDetectionRectanglePolygons(rectanglePolygons: ImmutableList<RectSettings>) {
        updateMotionDetection {
            it.copy(rectanglePolygons = (it.rectanglePolygons ?: RectanglePolygonsControlUi()).copy(rectanglePolygons = VerifiedValue.Valid(rectanglePolygons)))
        }
    }

    /**
     * The Boolean grid replaces the old one as a whole; rows are not merged.
     */
    fun updateMotionDetectionMatrix(matrix: ImmutableList<ImmutableList<Boolean>>) {
        updateMotionDetection {
            it.copy(matrix = (it.matrix ?: MatrixControlUi()).copy(matrix = VerifiedValue.Valid(matrix)))
        }
    }

    /**
     * Sorting in natural order before storing keeps the selection order fixed whatever the tap
     * order. Picking the same set in a different order compares equal to the baseline and does not
     * mark the section as unsaved.
     */
    fun updateMotionDetectionObjectTypes(updatedObjectTypes: List<ObjectType>) {
        updateMotionDetection {
            it.copy(
                objectTypes = (it.objectTypes ?: ObjectTypeControlUi())
                    .copy(selectedObjectTypes = updatedObjectTypes.sorted().toPersistentList())
            )
        }
    }

    /**
     * Queues the motion control against the device's current motion settings, then clears the
     * unsaved flag and closes the screen at once.
     */
    private fun commitMotionDetection() {
        motionDetectionCommitter?.cancel()
        motionDetectionCommitter = commitSettings(
            state.value.controls.eventDetection?.motion.toSettings(
                getCurrentSettings().eventDetection?.motion
            )
        )
        // controls is written back unchanged and previousControls is left as it was, so the next
        // edit is still compared with the last remote controls.
        _state.value = state.value.copy(controls = state.value.controls, hasUnsavedSettings = false)
        _state.value = state.value.copy(event = triggered(Event.Close))
    }

    fun onSaveMotionDetectionClicked() {
        commitMotionDetection()
    }






    /**
     * Enabling writes the flag first, then reads the human conflict list from the updated state
     * and switches those detections off. Disabling touches nothing else.
     */
    fun updateHumanDetectionEnable(enable: Boolean) {
        updateHumanDetection { it.copy(enable = VerifiedValue.Valid(enable)) }
        if (enable) {
            updateConflictedDetections(state.value.controls.eventDetection?.human?.conflictDetections ?: listOf())
        }
    }

    /**
     * Truncated to Int. Nothing changes if no confidence block exists.
     */
    fun updateHumanDetectionConfidence(confidence: Float) {
        updateHumanDetection { it.copy(confidence = it.confidence?.copy(confidence = VerifiedValue.Valid(confidence.toInt()))) }
    }

    fun updateHumanDetectionScene(scene: Scene) {
        updateHumanDetection { it.copy(scene = VerifiedValue.Valid(scene)) }
    }

    /**
     * A missing rects control is created empty before the new list is set.
     */
    fun updateHumanDetectionRects(rects: ImmutableList<RectSettings>) {
        updateHumanDetection {
            val current = it.rects
                ?: RectsControlUi()
            it.copy(rects = current.copy(rects = VerifiedValue.Valid(rects)))
        }
    }

    fun updateHumanDetectionPolygons(polygons: ImmutableList<List<List<Int>>>) {
        updateHumanDetection {
            val current = it.polygons
                ?: PolygonsControlUi()
            it.copy(polygons = current.copy(polygons = VerifiedValue.Valid(polygons)))
        }
    }

    fun updateHumanDetectionRectanglePolygons(rectanglePolygons: ImmutableList<RectSettings>) {
        updateHumanDetection {
            val current = it.rectanglePolygons
                ?: RectanglePolygonsControlUi()
            it.copy(
                rectanglePolygons = current.copy(
                    rectanglePolygons = VerifiedValue.Valid(
                        rectanglePolygons
                    )
                )
            )
        }
    }

    fun updateHumanDetectionMatrix(matrix: ImmutableList<ImmutableList<Boolean>>) {
        updateHumanDetection {
            val current = it.matrix ?: MatrixControlUi()
            it.copy(matrix = current.copy(matrix = VerifiedValue.Valid(matrix)))
        }
    }

    /**
     * Same sequence as commitMotionDetection: queue a snapshot, clear the unsaved flag, trigger
     * Close.
     */
    private fun commitHumanDetection() {
        humanDetectionCommitter?.cancel()
        humanDetectionCommitter = commitSettings(
            state.value
                .controls
                .eventDetection
                ?.human
                .toSettings(getCurrentSettings().eventDetection?.human)
        )
        _state.value = state.value.copy(controls = state.value.controls, hasUnsavedSettings = false)
        _state.value = state.value.copy(event = triggered(Event.Close))
    }

    fun onSaveHumanDetectionClicked() {
        commitHumanDetection()
    }

    /**
     * A missing vehicle control becomes VehicleControlUi() before block runs.
     */
    private fun updateVehicleDetection(block: (VehicleControlUi) -> VehicleControlUi) {
        updateEventDetection { current ->
            val vehicle = current.vehicle
                ?: VehicleControlUi()
            val updated = block(vehicle)
            current.copy(vehicle = updated)
        }
    }

    /**
     * Same enable-then-disable-conflicts order as human detection, using the vehicle's own
     * conflict list.
     */
    fun updateVehicleDetectionEnable(enable: Boolean) {
        updateVehicleDetection { it.copy(enable = VerifiedValue.Valid(enable)) }
        if (enable) {
            updateConflictedDetections(state.value.controls.eventDetection?.vehicle?.conflictDetections ?: listOf())
        }
    }

    /**
     * Truncated to Int. Nothing changes if no confidence block exists.
     */
    fun updateVehicleDetectionConfidence(confidence: Float) {
        updateVehicleDetection {
            it.copy(
                confidence = it.confidence?.copy(confidence = VerifiedValue.Valid(confidence.toInt()))
            )
        }
    }

    fun updateVehicleDetectionScene(scene: Scene) {
        updateVehicleDetection { it.copy(scene = VerifiedValue.Valid(scene)) }
    }

    fun updateVehicleDetectionPolygons(polygons: ImmutableList<List<List<Int>>>) {
        updateVehicleDetection {
            val current = it.polygons
                ?: PolygonsControlUi()
            it.copy(polygons = current.copy(polygons = VerifiedValue.Valid(polygons)))
        }
    }

    fun updateVehicleDetectionRectanglePolygons(rectanglePolygons: ImmutableList<RectSettings>) {
        updateVehicleDetection {
            val current = it.rectanglePolygons
                ?: RectanglePolygonsControlUi()
            it.copy(
                rectanglePolygons = current.copy(
                    rectanglePolygons = VerifiedValue.Valid(
                        rectanglePolygons
                    )
                )
            )
        }
    }

    fun updateVehicleDetectionMatrix(matrix: ImmutableList<ImmutableList<Boolean>>) {
        updateVehicleDetection {
            val current = it.matrix ?: MatrixControlUi()
            it.copy(matrix = current.copy(matrix = VerifiedValue.Valid(matrix)))
        }
    }

    fun updateVehicleDetectionRects(rects: ImmutableList<RectSettings>) {
        updateVehicleDetection {
            val current = it.rects
                ?: RectsControlUi()
            it.copy(rects = current.copy(rects = VerifiedValue.Valid(rects)))
        }
    }

    /**
     * Queues the vehicle control, clears the unsaved flag and closes the screen, as in
     * commitMotionDetection.
     */
    private fun commitVehicleDetection() {
        vehicleDetectionCommitter?.cancel()
        vehicleDetectionCommitter = commitSettings(
            state.value
                .controls
                .eventDetection
                ?.vehicle
                .toSettings(getCurrentSettings().eventDetection?.vehicle)
        )
        _state.value = state.value.copy(controls = state.value.controls, hasUnsavedSettings = false)
        _state.value = state.value.copy(event = triggered(Event.Close))
    }

    fun onSaveVehicleDetectionClicked() {
        commitVehicleDetection()
    }

    /**
     * A missing pet control becomes PetControlUi() before block runs.
     */
    private fun updatePetDetection(block: (PetControlUi) -> PetControlUi) {
        updateEventDetection { eventDetection ->
            val snapshot = eventDetection.pet
                ?: PetControlUi()
            val updated = block(snapshot)
            eventDetection.copy(pet = updated)
        }
    }

    /**
     * Same enable-then-disable-conflicts order as human detection, using the pet's conflict list.
     */
    fun updatePetDetectionEnable(enable: Boolean) {
        updatePetDetection { it.copy(enable = VerifiedValue.Valid(enable)) }
        if (enable) {
            updateConflictedDetections(state.value.controls.eventDetection?.pet?.conflictDetections ?: listOf())
        }
    }





   /**
    * The positional argument sets the first property of the existing confidence control. Nothing
    * changes if that control is missing.
    */
   fun updatePetDetectionConfidence(confidence: Float) {
      updatePetDetection { pet ->
         pet.copy(
            confidence = pet.confidence?.copy(VerifiedValue.Valid(confidence.toInt()))
         )
      }
   }

   fun updatePetDetectionPolygons(polygons: ImmutableList<List<List<Int>>>) {
      updatePetDetection { pet ->
         pet.copy(
            polygons = (pet.polygons ?: PolygonsControlUi()).copy(polygons = VerifiedValue.Valid(polygons))
         )
      }
   }

   fun updatePetDetectionRectanglePolygons(rectanglePolygons: ImmutableList<RectSettings>) {
      updatePetDetection { pet ->
         pet.copy(
            rectanglePolygons = (pet.rectanglePolygons ?: RectanglePolygonsControlUi()).copy(rectanglePolygons = VerifiedValue.Valid(rectanglePolygons))
         )
      }
   }

   fun updatePetDetectionMatrix(matrix: ImmutableList<ImmutableList<Boolean>>) {
      updatePetDetection { pet ->
         pet.copy(
            matrix = (pet.matrix ?: MatrixControlUi()).copy(matrix = VerifiedValue.Valid(matrix))
         )
      }
   }

   fun updatePetDetectionRects(rects: ImmutableList<RectSettings>) {
      updatePetDetection { pet ->
         pet.copy(
            rects = (pet.rects ?: RectsControlUi()).copy(rects = VerifiedValue.Valid(rects))
         )
      }
   }

   /**
    * Unlike motion, human and vehicle, saving pet detection clears the unsaved flag without
    * triggering Close, so the screen stays open.
    */
   private fun commitPetDetection() {
      petDetectionCommitter?.cancel()
      petDetectionCommitter = commitSettings(
         state.value.controls.eventDetection?.pet.toSettings(getCurrentSettings().eventDetection?.pet)
      )
      _state.value = state.value.copy(controls = state.value.controls, hasUnsavedSettings = false)
   }

   fun onSavePetDetectionClicked() {
      commitPetDetection()
   }

   /**
    * A missing control becomes PersonalMobilityVehicleControlUi() before block runs.
    */
   private fun updatePersonalMobilityVehicleDetection(
      block: (PersonalMobilityVehicleControlUi) -> PersonalMobilityVehicleControlUi
   ) {
      updateEventDetection { eventDetection ->
         eventDetection.copy(
            personalMobilityVehicle = block(
               eventDetection.personalMobilityVehicle ?: PersonalMobilityVehicleControlUi()
            )
         )
      }
   }

   /**
    * Same enable-then-disable-conflicts order as the other detections. A missing conflict list
    * counts as empty.
    */
   fun updatePersonalMobilityVehicleDetectionEnable(enable: Boolean) {
      updatePersonalMobilityVehicleDetection {
         it.copy(enable = VerifiedValue.Valid(enable))
      }
      if (enable) {
         updateConflictedDetections(
            state.value.controls.eventDetection?.personalMobilityVehicle?.conflictDetections
               ?: emptyList()
         )
      }
   }

   /**
    * The positional argument sets the first property of the existing confidence control. Nothing
    * changes if that control is missing.
    */
   fun updatePersonalMobilityVehicleDetectionConfidence(confidence: Float) {
      updatePersonalMobilityVehicleDetection { pmv ->
         pmv.copy(
            confidence = pmv.confidence?.copy(VerifiedValue.Valid(confidence.toInt()))
         )
      }
   }

   fun updatePersonalMobilityVehicleDetectionPolygons(polygons: ImmutableList<List<List<Int>>>) {
      updatePersonalMobilityVehicleDetection { pmv ->
         pmv.copy(
            polygons = (pmv.polygons ?: PolygonsControlUi()).copy(polygons = VerifiedValue.Valid(polygons))
         )
      }
   }

   fun updatePersonalMobilityVehicleDetectionRectanglePolygons(rectanglePolygons: ImmutableList<RectSettings>) {
      updatePersonalMobilityVehicleDetection { pmv ->
         pmv.copy(
            rectanglePolygons = (pmv.rectanglePolygons ?: RectanglePolygonsControlUi()).copy(rectanglePolygons = VerifiedValue.Valid(rectanglePolygons))
         )
      }
   }

   fun updatePersonalMobilityVehicleDetectionMatrix(matrix: ImmutableList<ImmutableList<Boolean>>) {
      updatePersonalMobilityVehicleDetection { pmv ->
         pmv.copy(
            matrix = (pmv.matrix ?: MatrixControlUi()).copy(matrix = VerifiedValue.Valid(matrix))
         )
      }
   }

   fun updatePersonalMobilityVehicleDetectionRects(rects: ImmutableList<RectSettings>) {
      updatePersonalMobilityVehicleDetection { pmv ->
         pmv.copy(
            rects = (pmv.rects ?: RectsControlUi()).copy(rects = VerifiedValue.Valid(rects))
         )
      }
   }


   /**
    * Like pet detection, this clears the unsaved flag but does not close the screen.
    */
   private fun commitPersonalMobilityVehicleDetection() {
      personalMobilityVehicleDetectionCommitter?.cancel()
      personalMobilityVehicleDetectionCommitter = commitSettings(
         state.value.controls.eventDetection?.personalMobilityVehicle.toSettings(
            getCurrentSettings().eventDetection?.personalMobilityVehicle
         )
      )
      _state.value = state.value.copy(controls = state.value.controls, hasUnsavedSettings = false)
   }

   fun onSavePersonalMobilityVehicleDetectionClicked() {
      commitPersonalMobilityVehicleDetection()
   }

   /**
    * A missing face control becomes FaceControlUi() before block runs.
    */
   private fun updateFaceDetection(
      block: (FaceControlUi) -> FaceControlUi
   ) {
      updateEventDetection { eventDetection ->
         eventDetection.copy(
            face = block(
               eventDetection.face ?: FaceControlUi()
            )
         )
      }
   }

   /**
    * Same enable-then-disable-conflicts order, using the face control's conflict list.
    */
   fun updateFaceDetectionEnable(enable: Boolean) {
      updateFaceDetection { it.copy(enable = VerifiedValue.Valid(enable)) }
      if (enable) {
         updateConflictedDetections(
            state.value.controls.eventDetection?.face?.conflictDetections
               ?: emptyList()
         )
      }
   }

   fun updateFaceDetectionConfidence(confidence: Float) {
      updateFaceDetection {
         it.copy(
            confidence = it.confidence?.copy(VerifiedValue.Valid(confidence.toInt()))
         )
      }
   }

   fun updateFaceDetectionPolygons(polygons: ImmutableList<List<List<Int>>>) {
      updateFaceDetection {
         it.copy(
            polygons = (it.polygons ?: PolygonsControlUi())
               .copy(polygons = VerifiedValue.Valid(polygons))
         )
      }
   }



        /**
         * The fallback builds the control directly from the new value instead of copying an empty
         * one, which gives the same result as copying a default one.
         */
        fun updateFaceDetectionRectanglePolygons(
        rectanglePolygons: ImmutableList<RectSettings>
    ) {
        updateFaceDetection {
            it.copy(
                rectanglePolygons = it.rectanglePolygons?.copy(
                    rectanglePolygons = VerifiedValue.Valid(rectanglePolygons)
                ) ?: RectanglePolygonsControlUi(rectanglePolygons = VerifiedValue.Valid(rectanglePolygons))
            )
        }
    }

        fun updateFaceDetectionMatrix(matrix: ImmutableList<ImmutableList<Boolean>>) {
        updateFaceDetection {
            it.copy(
                matrix = it.matrix?.copy(matrix = VerifiedValue.Valid(matrix))
                    ?: MatrixControlUi(matrix = VerifiedValue.Valid(matrix))
            )
        }
    }

        fun updateFaceDetectionRects(rects: ImmutableList<RectSettings>) {
        updateFaceDetection {
            it.copy(
                rects = it.rects?.copy(rects = VerifiedValue.Valid(rects)) ?: RectsControlUi(VerifiedValue.Valid(rects))
            )
        }
    }

    /**
     * Clears the unsaved flag without triggering Close, like the pet and personal mobility vehicle
     * saves.
     */
    private fun commitFaceDetection() {
        faceDetectionCommitter?.cancel()
        faceDetectionCommitter = commitSettings(
            state.value.controls.eventDetection?.face.toSettings(
                getCurrentSettings().eventDetection?.face
            )
        )
        _state.value = state.value.copy(
            controls = state.value.controls,
            hasUnsavedSettings = false
        )
    }

        fun onSaveFaceDetectionClicked() {
        commitFaceDetection()
    }

        /**
         * A missing intrusion control becomes IntrusionControlUi() before block runs.
         */
        private fun updateIntrusionDetection(block: (IntrusionControlUi) -> IntrusionControlUi) {
        updateEventDetection {
            it.copy(intrusion = block(it.intrusion ?: IntrusionControlUi()))
        }
    }

        /**
         * Enabling disables the detections in the intrusion conflict list, which orEmpty turns
         * into an empty list when missing.
         */
        fun updateIntrusionDetectionEnable(enable: Boolean) {
        updateIntrusionDetection { intrusionDetection ->
            intrusionDetection.copy(
                enable = VerifiedValue.Valid(enable),
            )
        }
        if (enable) {
            updateConflictedDetections(
                state.value.controls.eventDetection?.intrusion?.conflictDetections.orEmpty()
            )
        }
    }

        /**
         * Truncated to Int. Nothing changes if no sensitivity block exists.
         */
        fun updateIntrusionDetectionSensitivity(sensitivity: Float) {
        updateIntrusionDetection { intrusionDetection ->
            intrusionDetection.copy(
                sensitivity = intrusionDetection.sensitivity?.copy(
                    sensitivity = VerifiedValue.Valid(sensitivity.toInt())
                )
            )
        }
    }

        fun updateIntrusionDetectionScene(scene: Scene) {
        updateIntrusionDetection { intrusionDetection ->
            intrusionDetection.copy(
                scene = VerifiedValue.Valid(scene),
            )
        }
    }

        /**
         * The direction is stored as chosen and sent only on save.
         */
        fun updateIntrusionDetectionDirection(direction: IntrusionDirection) {
        updateIntrusionDetection { intrusionDetection ->
            intrusionDetection.copy(
                direction = VerifiedValue.Valid(direction),
            )
        }
    }

        fun updateIntrusionDetectionRects(rects: ImmutableList<RectSettings>) {
        updateIntrusionDetection {
            it.copy(
                rects = it.rects?.copy(rects = VerifiedValue.Valid(rects)) ?: RectsControlUi(VerifiedValue.Valid(rects))
            )
        }
    }

        fun updateIntrusionDetectionPolygons(polygons: ImmutableList<List<List<Int>>>) {
        updateIntrusionDetection {
            it.copy(
                polygons = it.polygons?.copy(
                    polygons = VerifiedValue.Valid(polygons)
                ) ?: PolygonsControlUi(polygons = VerifiedValue.Valid(polygons))
            )
        }
    }

        fun updateIntrusionDetectionRectanglePolygons(
        rectanglePolygons: ImmutableList<RectSettings>
    ) {
        updateIntrusionDetection { it ->
            it.copy(
                rectanglePolygons = it.rectanglePolygons?.copy(
                    rectanglePolygons = VerifiedValue.Valid(rectanglePolygons)
                ) ?: RectanglePolygonsControlUi(rectanglePolygons = VerifiedValue.Valid(rectanglePolygons))
            )
        }
    }

        fun updateIntrusionDetectionMatrix(matrix: ImmutableList<ImmutableList<Boolean>>) {
        updateIntrusionDetection { it ->
            it.copy(
                matrix = it.matrix?.copy(matrix = VerifiedValue.Valid(matrix))
                    ?: MatrixControlUi(matrix = VerifiedValue.Valid(matrix))
            )
        }
    }

        /**
         * The selection is sorted before storing, as for motion. An existing control keeps its
         * other fields; a missing one is created with just the selection.
         */
        fun updateIntrusionDetectionObjectTypes(updatedObjectTypes: List<ObjectType>) {
        updateIntrusionDetection { intrusion ->
            intrusion.copy(objectTypes = updatedObjectTypes.sorted().toPersistentList().let {
                intrusion.objectTypes?.copy(selectedObjectTypes = it) ?: ObjectTypeControlUi(selectedObjectTypes = it)
            })
        }
    }

        /**
         * Only a local display flag in the control; it is sent with the rest on save.
         */
        fun updateIntrusionDetectionShowLines(showLines: Boolean) {
        updateIntrusionDetection { intrusion ->
            intrusion.copy(showLines = VerifiedValue.Valid(showLines))
        }
    }

    /**
     * Queues the intrusion control, clears the unsaved flag and closes the screen.
     */
    private fun commitIntrusionDetection() {
        intrusionDetectionCommitter?.cancel()
        intrusionDetectionCommitter = commitSettings(
            state.value.controls.eventDetection?.intrusion.toSettings(
                getCurrentSettings().eventDetection?.intrusion
            )
        )
        _state.value = state.value.copy(
            controls = state.value.controls,
            hasUnsavedSettings = false
        )
        _state.value = state.value.copy(event = triggered(Event.Close))
    }

        fun onSaveIntrusionDetectionClicked() {
        commitIntrusionDetection()
    }

        /**
         * A missing lineCrossing control becomes LineCrossingControlUi() before block runs.
         */
        private fun updateLineCrossingDetection(block: (LineCrossingControlUi) -> LineCrossingControlUi) {
        updateEventDetection {
            it.copy(lineCrossing = block(it.lineCrossing ?: LineCrossingControlUi()))
        }
    }

        /**
         * Enabling disables the detections in the line crossing conflict list; a missing list
         * counts as empty.
         */
        fun updateLineCrossingDetectionEnable(enable: Boolean) {
        updateLineCrossingDetection { lineCrossingDetection ->
            lineCrossingDetection.copy(
                enable = VerifiedValue.Valid(enable),
            )
        }
        if (enable) {
            updateConflictedDetections(
                state.value.controls.eventDetection?.lineCrossing?.conflictDetections.orEmpty()
            )
        }
    }





    /**
     * Delegates to commitLineCrossingDetection, which also closes the screen.
     */
    fun onSaveLineCrossingDetectionClicked() {
        commitLineCrossingDetection()
    }

    /**
     * Truncated to Int. Nothing changes if no sensitivity block exists.
     */
    fun updateLineCrossingDetectionSensitivity(sensitivity: Float) = updateLineCrossingDetection {
        it.copy(sensitivity = it.sensitivity?.copy(sensitivity = VerifiedValue.Valid(sensitivity.toInt())))
    }

    /**
     * Unlike the region setters, this creates no missing lines control. If the camera sent none,
     * the new lines are dropped.
     */
    fun updateLineCrossingDetectionLines(lines: ImmutableList<LineWithDirectionSettings>) = updateLineCrossingDetection {
        it.copy(lines = it.lines?.copy(lines = VerifiedValue.Valid(lines)))
    }

    /**
     * Likewise, the new double lines are dropped when no doubleLines control exists.
     */
    fun updateLineCrossingDetectionDoubleLines(doubleLines: ImmutableList<DoubleLineSettings>) = updateLineCrossingDetection {
        it.copy(doubleLines = it.doubleLines?.copy(doubleLines = VerifiedValue.Valid(doubleLines)))
    }

    fun updateLineCrossingDetectionScene(scene: Scene) = updateLineCrossingDetection {
        it.copy(scene = VerifiedValue.Valid(scene))
    }

    /**
     * Same sorted selection as the other object type setters, with a default control when none
     * exists.
     */
    fun updateLineCrossingDetectionObjectTypes(updatedObjectTypes: List<ObjectType>) = updateLineCrossingDetection {
        val objectType = it.objectTypes ?: ObjectTypeControlUi()
        val sortedObjectTypes = updatedObjectTypes.sorted().toPersistentList()
        it.copy(objectTypes = objectType.copy(selectedObjectTypes = sortedObjectTypes))
    }

    /**
     * Switches between single-line and double-line modes. Enabling keeps the single lines and adds
     * doubleLines converted from them. Disabling converts the double lines back into single lines
     * and clears doubleLines. A missing source gives null: disabling with no doubleLines leaves
     * lines null.
     */
    fun updateLineCrossingDetectionDoubleLinesEnable(enable: Boolean) = updateLineCrossingDetection { lineCrossing ->
        val doubleLines = if (enable) lineCrossing.lines?.toDoubleLines() else null
        val lines = if (enable) lineCrossing.lines else lineCrossing.doubleLines?.toSingleLines()
        lineCrossing.copy(lines = lines, doubleLines = doubleLines)
    }

    fun updateLineCrossingDetectionShowLines(showLines: Boolean) = updateLineCrossingDetection {
        it.copy(showLines = VerifiedValue.Valid(showLines))
    }

    /**
     * Reads the edited and the device's line crossing sections into locals, queues the conversion,
     * clears the unsaved flag and closes the screen.
     */
    private fun commitLineCrossingDetection() {
        lineCrossingDetectionCommitter?.cancel()
        val lineCrossing = state.value.controls.eventDetection?.lineCrossing
        val currentLineCrossing = getCurrentSettings().eventDetection?.lineCrossing
        lineCrossingDetectionCommitter = commitSettings(lineCrossing.toSettings(currentLineCrossing))
        _state.value = state.value.copy(
            controls = state.value.controls,
            hasUnsavedSettings = false
        )
        _state.value = state.value.copy(event = triggered(Event.Close))
    }

    // Waits until at least a second has passed since the last commit before sending the settings.
    private fun commitSettings(settings: UpdatableSettings) = screenModelScope.launch(Dispatchers.IO)  {
        // Example: with the last commit at t = 10000 and a call at t = 10300, the checks at 10300
        // and 10800 both wait, and the update is sent at about 11300. With settingsCommittedAt
        // still 0, the first commit goes out at once.
        while (settingsCommittedLessThan(1000L)) {
            delay(500L)
        }
        updateCameraSettingsUseCase.invoke(deviceId, settings)
        // Reached only after invoke returns. If invoke throws, the time stamp stays unchanged.
        settingsCommitted()
    }

    /**
     * Wall-clock difference against settingsCommittedAt. With the default 0 it is false for any
     * realistic limit.
     */
    private fun settingsCommittedLessThan(millis: Long): Boolean =
        System.currentTimeMillis() - state.value.settingsCommittedAt < millis

    /**
     * Marks the pending one-shot event as handled, so it is not delivered again.
     */
    fun consumeEvent() {
        _state.value = state.value.copy(event = consumed())
    }

    /**
     * True if any listed detection is currently enabled in the edited controls; missing controls
     * count as disabled. Example: [vehicle, pet] with only vehicle enabled gives true. The when
     * has no else branch, so a new DetectionType constant needs its own branch here.
     */
    fun needToShowConflictsAlert(conflictDetections: ImmutableList<DetectionType>): Boolean {
        return conflictDetections.any { detection ->
            when (detection) {
                DetectionType.human -> state.value.controls.eventDetection?.human?.enable?.value ?: false
                DetectionType.intrusion -> state.value.controls.eventDetection?.intrusion?.enable?.value ?: false
                DetectionType.lineCrossing -> state.value.controls.eventDetection?.lineCrossing?.enable?.value ?: false
                DetectionType.vehicle -> state.value.controls.eventDetection?.vehicle?.enable?.value ?: false
                DetectionType.pet -> state.value.controls.eventDetection?.pet?.enable?.value ?: false
                DetectionType.personalMobilityVehicle ->
                    state.value.controls.eventDetection?.personalMobilityVehicle?.enable?.value ?: false
                DetectionType.face -> state.value.controls.eventDetection?.face?.enable?.value ?: false
                DetectionType.motion -> state.value.controls.eventDetection?.motion?.enable?.value ?: false
                DetectionType.peopleCounting -> state.value.controls.eventDetection?.peopleCounting?.enable?.value ?: false
            }
        }
    }

    /**
     * Written as an expression body with also. The enable write happens before the people counting
     * conflict list is read and those detections are switched off.
     */
    fun updatePeopleCountingDetectionEnable(enable: Boolean) = updatePeopleCountingDetection {
        it.copy(enable = VerifiedValue.Valid(enable))
    }.also {
        if (enable) {
            updateConflictedDetections(state.value.controls.eventDetection?.peopleCounting?.conflictDetections.orEmpty())
        }
    }

    /**
     * A missing peopleCounting control becomes PeopleCountingControlUi() before block runs.
     */
    private fun updatePeopleCountingDetection(block: (PeopleCountingControlUi) -> PeopleCountingControlUi) {
        updateEventDetection {
            val peopleCounting = it.peopleCounting ?: PeopleCountingControlUi()
            it.copy(peopleCounting = block.invoke(peopleCounting))
        }
    }





    /**
     * The lines value is passed positionally as the first property of LinesControlUi. Unlike line
     * crossing's lines setter, a missing control is created first.
     */
    fun updatePeopleCountingDetectionLines(lines: ImmutableList<LineWithDirectionSettings>) {
        updatePeopleCountingDetection {
            it.copy(
                lines = (it.lines ?: LinesControlUi()).copy(
                    VerifiedValue.Valid(lines)
                )
            )
        }
    }

    /**
     * Runs in the caller's coroutine instead of a separate commit job, so the save handler can
     * learn the outcome. After the same one-second gap as commitSettings, it sends the people
     * counting control against the device's current section.
     */
    private suspend fun commitPeopleCountingDetection(): Result<Unit> {
        peopleCountingDetectionCommitter?.cancel()

        // Wait until the previous commit is at least a second old
        while (settingsCommittedLessThan(1000L)) {
            delay(500)
        }
        // On success the commit time is stamped and the unsaved flag cleared. Any failure,
        // including one from the conversion, is caught into the returned Result and recorded
        // through handleError. No Close event is triggered.
        return runCatching {
            updateCameraSettingsUseCase.invoke(
                deviceId,
                state.value.controls.eventDetection?.peopleCounting.toSettings(
                    getCurrentSettings().eventDetection?.peopleCounting
                )
            )
            settingsCommitted()
        }.onSuccess {
            _state.value = state.value.copy(controls = state.value.controls, hasUnsavedSettings = false)
        }.onFailure {
            handleError(it)
        }
    }

    /**
     * onSuccess runs only after the camera update call returns without throwing; the default does
     * nothing.
     */
    fun onSavePeopleCountingDetectionClicked(onSuccess: () -> Unit = {}) {
        screenModelScope.launch {
            commitPeopleCountingDetection()
                .onSuccess {
                    onSuccess()
                }
                .onFailure {
                    handleError(it)
                }
        }
    }

    /**
     * Applies block as an extension on the current local storage control, or on a fresh
     * LocalStorageControlUi when none exists. The result goes through updateControls so the
     * unsaved flag stays current. Nothing is committed until onSaveLocalStorageClicked.
     */
    private fun updateLocalStorage(block: LocalStorageControlUi.() -> LocalStorageControlUi) {
        val localStorageControl = (state.value.controls.localStorage ?: LocalStorageControlUi()).block()
        updateControls {
            it.copy(
                localStorage = localStorageControl,
            )
        }
    }

    /**
     * Passes the constant name as text; updateLocalStorageRecordingMode converts it and changes
     * only local controls.
     */
    fun onSwitchToContinuousModeClicked() {
        updateLocalStorageRecordingMode("continuous")
    }

    /**
     * Marks the format as running at once, then asks the camera to format on the IO dispatcher and
     * waits only for the first emitted result.
     */
    fun eraseLocalStorageRecordings() {
        updateLocalStorage {
            copy(formatInProgress = true)
        }
        eraseLocalStorageRecordingsJob?.cancel()
        eraseLocalStorageRecordingsJob = screenModelScope.launch(Dispatchers.IO) {
            val result = formatLocalStorageUseCase.invoke(deviceId).firstOrNull()
            // Only true counts as success and asks the camera over MQTT to refresh its info.
            // False, null or an empty flow shows the erase error as a ShowError event built from
            // string resources.
            if (result == true) {
                monitorMqttRepository.publishCameraInfoRefreshMessage(deviceId)
            } else {
                _state.value = state.value.copy(
                    event = triggered(
                        Event.ShowError(
                            title = resourceManager.getString(
                                io.evsavan.zalravio.presentation.mobile.R.string.settings_sdcard_erase_error_title
                            ),
                            message = resourceManager.getString(
                                io.evsavan.zalravio.presentation.mobile.R.string.settings_sdcard_erase_error_message
                            )
                        ),
                    )
                )
            }
            // Either way isLoading is set back to true until onRemoteControlsUpdated sets it false
            // again, and formatInProgress is reset.
            _state.value = state.value.copy(isLoading = true)
            updateLocalStorage {
                copy(formatInProgress = false)
            }
        }
    }

    /**
     * Only changes local controls; sent with the rest of local storage on save.
     */
    fun updateLocalStorageRecordingEnable(enable: Boolean) {
        updateLocalStorage {
            copy(
                enable = VerifiedValue.Valid(enable)
            )
        }
    }

    /**
     * valueOf needs the exact constant name and throws IllegalArgumentException for any other
     * text, before any state changes.
     */
    fun updateLocalStorageRecordingMode(recordingMode: String) {
        val mode = RecordingMode.valueOf(recordingMode)
        updateLocalStorage {
            copy(
                recordingMode = VerifiedValue.Valid(mode)
            )
        }
    }

    /**
     * Replaces the schedule with the same id, or appends it when no id matches. Example: [a, b]
     * saved with a new b gives [a, b'], and saving c gives [a, b, c]. The initializer reads the
     * receiver's list, and the local copy shadows it afterwards.
     */
    fun onSaveScheduleClicked(schedule: InternalStorageSchedule) {
        updateLocalStorage {
            val internalSchedules: MutableList<InternalStorageSchedule> =
                internalSchedules.map {
                    if (it.id == schedule.id) schedule else it
                }.toMutableList()
            if (internalSchedules.find { it.id == schedule.id } == null) {
                internalSchedules.add(schedule)
            }
            copy(internalSchedules = internalSchedules.toPersistentList())
        }
    }

    /**
     * Removes every schedule with that id; an unknown id leaves the list contents as they were.
     */
    fun onDeleteScheduleClicked(scheduleId: String) {
        updateLocalStorage {
            copy(internalSchedules = internalSchedules.filter { it.id != scheduleId }.toPersistentList())
        }
    }



    /**
     * Immutable snapshot of the screen; every change writes a new copy to _state. controls is what
     * the screen shows and edits, and previousControls is the last accepted copy that
     * hasUnsavedSettings is measured against. settingsCommittedAt holds wall-clock millis of the
     * last completed write and is 0 until the first one. controllerEnabled turns true once remote
     * controls are applied. event carries one-shot UI actions and starts consumed.
     */
    data class State(
        val isLoading: Boolean = true,
        val error: Throwable? = null,
        val controllerEnabled: Boolean = false,
        val controls: CameraControlsUi,
        val previousControls: CameraControlsUi,
        val settingsCommittedAt: Long = 0L,
        val retryExceededError: Boolean = false,
        val userTouchesScreen: Boolean = false,
        val showAppVersionOutdatedMessage: Boolean = false,
        val clientConnectionStatus: MqttClientConnectionStatus = MqttClientConnectionStatus.Disconnected,
        val snapshotCamera: CameraUi? = null,
        val cameraName: String = "",
        val hasPremium: Boolean = false,
        val hasUnsavedSettings: Boolean = false,
        val showCameraOfflineAlert: Boolean = false,
        val timelapseEnabled: Boolean = false,
        val event: StateEventWithContent<Event> = consumed(),
    )

    /**
     * One-shot UI actions carried by State.event. Close is triggered after several section saves,
     * and ShowError after a failed format.
     */
    sealed interface Event {
        data class ShowMessage(
            val message: String,
        ) : Event

        data class ShowError(
            val title: String? = null,
            val message: String? = null,
        ) : Event

        object Close : Event
    }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(
            @Assisted("deviceId") deviceId: String,
            @Assisted("cameraId") cameraId: String,
        ): CameraControlsViewModel
    }


    /**
     * Returns a copy of the given control with every schedule of that id removed. The input's list
     * is copied first, so it is left unchanged.
     */
    private fun deleteSchedule(scheduleId: String, localStorage: LocalStorageControlUi): LocalStorageControlUi {
        val newInternalSchedules = localStorage.internalSchedules.toMutableList()
        newInternalSchedules.removeAll { it.id == scheduleId }

        return localStorage.copy(
            internalSchedules = newInternalSchedules.toPersistentList(),
        )
    }

    // Continuous scheduled recording needs at least one schedule.
    fun validateSchedule(): Boolean {
        // Null local storage or a null mode is not continuousScheduled, so validation passes.
        val shouldValidate = state.value.controls.localStorage?.recordingMode?.value == RecordingMode.continuousScheduled
        if (!shouldValidate) return true
        // any() is true when at least one schedule exists; a null list fails.
        return state.value.controls.localStorage?.internalSchedules?.any() ?: false
    }

    /**
     * Rebuilds schedule from internalSchedules right before committing, so the sent settings match
     * the list the user edited. validateSchedule is not called here.
     */
    fun onSaveLocalStorageClicked() {
        updateLocalStorage {
            copy(
                schedule = internalSchedules.toList().toSchedule(),
            )
        }
        commitLocalStorageSettings()
    }
}

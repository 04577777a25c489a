/*
 * Keeps the state of a camera or monitor screen and turns device sensor readings into orientation
 * changes that are applied only once they hold steady. At construction it takes the selected
 * camera repository from the camera management repository and reports the camera as opened. It
 * also starts copying video size and fullscreen button state from the current monitor repository
 * into screenStateFlow. onSensorOrientationChanged maps degrees to a ScreenOrientation and waits
 * until a new reading holds. It then writes orientation and fullscreen button state back to the
 * current monitor repository and sends an analytics event. onStartView and onStopView start and
 * stop updates for remote cameras only.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import android.util.Size
import android.view.OrientationEventListener.ORIENTATION_UNKNOWN
import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.camera.OrientationChangedEvent
import io.evsavan.zalravio.application.domain.publisher.ISubscriptionPublisher
import io.evsavan.common.log.logD
import io.evsavan.zalravio.application.utils.dimensions.isVertical
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository
import io.evsavan.zalravio.main.domain.interactor.IMainScreenTypeInteractor
import io.evsavan.zalravio.monitor.player.data.export.IExportRepository
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.domain.repository.ICurrentMonitorRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraIsNotSelectedException
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import io.evsavan.zalravio.nagibstream.presentation.FullscreenButtonState
import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository
import io.evsavan.zalravio.application.utils.ScreenOrientation
import io.evsavan.zalravio.nagibstream.presentation.isLandscape
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class CameraContainerViewModel @Inject constructor(
    private val analyticsSender: IAnalyticsSender,
    private val subscriptionPublisher: ISubscriptionPublisher,
    private val cameraManagementRepository: ICameraManagementRepository,
    exportRepository: IExportRepository,
    private val mainScreenTypeInteractor: IMainScreenTypeInteractor,
    cameraGroupsRepository: ILocationsRepository
) : BaseViewModel() {

    companion object {
        const val TAG = "CameraScreenViewModel"
        /**
         * Milliseconds a differing sensor orientation must keep being reported before it replaces
         * the applied one.
         */
        private const val STABLE_ORIENTATION_MS = 500
    }

    /**
     * Orientation last written to the repository by this view model; null until the first one is
     * applied.
     */
    private var appliedSensorScreenOrientation: ScreenOrientation? = null
    /**
     * Most recent mapped reading that differed from the applied orientation; null when there is no
     * pending candidate.
     */
    private var lastSensorScreenOrientation: ScreenOrientation? = null
    /**
     * Start of the current stability window; because it starts at 0, the very first reading passes
     * the STABLE_ORIENTATION_MS check at once.
     */
    private var lastSensorScreenOrientationUpdateMs = 0L

    internal val currentMonitorRepository = cameraManagementRepository.currentMonitorRepository
    /**
     * Throws CameraIsNotSelectedException during construction when no camera is selected, so every
     * later member can rely on a non-null repository.
     */
    private val cameraRepository = cameraManagementRepository.selectedCameraRepository
        ?: throw CameraIsNotSelectedException()

    private val _screenStateFlow = MutableStateFlow(ScreenState())
    val screenStateFlow = _screenStateFlow.asStateFlow()

    /**
     * Each emitted orientation, including the current value on first collection, hides the archive
     * timeline selection; Eagerly keeps this running from construction until viewModelScope is
     * cancelled, even with no UI collector.
     */
    val screenOrientationStateFlow = currentMonitorRepository.screenOrientationStateFlow.onEach {
        cameraRepository.onViewSelectArchiveFragmentClicked(CameraRepository.TimelineSelectionState.HideSelection)
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        currentMonitorRepository.screenOrientationStateFlow.value
    )
    val timelinePositionStateFlow = currentMonitorRepository.timelinePositionStateFlow

    val isCameraControllingEnabledLiveData = cameraRepository.isCameraControllingEnabledLiveData
    /**
     * Null for repositories that are not RemoteCameraRepository.
     */
    val isFavoriteLiveData = (cameraRepository as? RemoteCameraRepository)?.isFavoriteLiveData

    val downloadArchiveFragmentStateFlow = exportRepository.getDownloadStateFlow()
    val commandsFlow: StateFlow<ICurrentMonitorRepository.ContainerCommand> =
        currentMonitorRepository.containerCommandsFlow

    /**
     * cameraId reads cameraRepository, so that property must stay declared above this block to be
     * initialized here.
     */
    init {
        cameraGroupsRepository.onCameraOpened(cameraId)
        viewModelScope.launch {
            launch {
                // Each collector copies the latest state and replaces only its own field, leaving
                // the other field untouched.
                currentMonitorRepository.videoSizeStateFlow.collect { videoSize ->
                    _screenStateFlow.value = screenStateFlow.value.copy(videoSize = videoSize)
                }
            }
            launch {
                currentMonitorRepository.fullscreenButtonStateFlow.collect { state ->
                    _screenStateFlow.value = screenStateFlow.value.copy(fullscreenButtonState = state)
                }
            }

        }
    }

    val isRemoteCamera get() = cameraRepository.isRemoteCamera()
    val cameraId get() = cameraRepository.getCameraId()

    fun setInitialTimestamp(motionTimestamp: Long) {
        currentMonitorRepository.updatePlaybackTime(motionTimestamp)
    }

    fun onSensorOrientationChanged(orientation: Int) {
        // Unknown readings are ignored without touching the pending candidate or the timer.
        if (orientation == ORIENTATION_UNKNOWN) {
            return
        }
        // Degrees map by range, for example 80 to ReverseLandscape, 180 to ReversePortrait, 270 to
        // Landscape and 300 to Portrait; values outside 0..360 fall back to Portrait.
        val sensorScreenOrientation = when (orientation) {
            in 250..290 -> ScreenOrientation.Landscape
            in 70..110 -> ScreenOrientation.ReverseLandscape
            in 111..249 -> ScreenOrientation.ReversePortrait
            in 291..360, in 0..69 -> ScreenOrientation.Portrait
            else -> ScreenOrientation.Portrait
        }
        // Returning to the applied orientation drops the pending candidate, so a later change
        // starts a fresh window.
        if (appliedSensorScreenOrientation == sensorScreenOrientation) {
            lastSensorScreenOrientation = null
            return
        }

        // A new orientation is applied only once it has stayed the same for STABLE_ORIENTATION_MS
        val currentTimeMs = System.currentTimeMillis()
        // Example with Portrait applied: 260 at t=1000 starts the window for Landscape, 265 at
        // t=1300 gives 300 ms and waits, and 265 at t=1550 gives 550 ms and applies.
        val shouldApplyOrientation = when {
            lastSensorScreenOrientation != null -> {
                // If the candidate switches, for example to 100 at t=1200 in that trace, the
                // window restarts for the new candidate.
                if (lastSensorScreenOrientation != sensorScreenOrientation && appliedSensorScreenOrientation != null) {
                    lastSensorScreenOrientationUpdateMs = currentTimeMs
                    false
                } else {
                    currentTimeMs - lastSensorScreenOrientationUpdateMs >= STABLE_ORIENTATION_MS
                }
            }

            // First differing reading after an applied orientation only opens the window.
            appliedSensorScreenOrientation != null -> {
                lastSensorScreenOrientationUpdateMs = currentTimeMs
                false
            }

            else -> currentTimeMs - lastSensorScreenOrientationUpdateMs >= STABLE_ORIENTATION_MS
        }
        if (shouldApplyOrientation) {
            appliedSensorScreenOrientation = sensorScreenOrientation
            lastSensorScreenOrientationUpdateMs = currentTimeMs
            // In portrait the button offers vertical fullscreen only for a known vertical video;
            // an unknown size falls back to horizontal.
            val state = when (sensorScreenOrientation) {
                ScreenOrientation.Portrait, ScreenOrientation.ReversePortrait -> {
                    val videoSize = screenStateFlow.value.videoSize
                    if (videoSize != null) {
                        if (videoSize.isVertical)
                            FullscreenButtonState.OpenVerticalFullscreen
                        else
                            FullscreenButtonState.OpenHorizontalFullscreen
                    } else {
                        FullscreenButtonState.OpenHorizontalFullscreen
                    }
                }

                ScreenOrientation.Landscape, ScreenOrientation.ReverseLandscape -> {
                    FullscreenButtonState.CloseHorizontalFullscreen
                }
            }
            logD(TAG, "Set orientation state $state")
            // The analytics event is classified by the button state's isLandscape(), not directly
            // by the sensor orientation.
            currentMonitorRepository.updateScreenOrientation(sensorScreenOrientation)
            currentMonitorRepository.updateFullscreenButtonState(state)
            sendOrientationAnalyticsEvent(state.isLandscape())
        }

        // Stored even after applying, so the next reading equal to the applied orientation clears
        // it at the early return.
        lastSensorScreenOrientation = sensorScreenOrientation
    }

    private fun sendOrientationAnalyticsEvent(isLandscape: Boolean) {
        analyticsSender.sendEvent(
            OrientationChangedEvent(
                if (isLandscape) {
                    OrientationChangedEvent.OrientationType.Horizontal
                } else {
                    OrientationChangedEvent.OrientationType.Vertical
                },
                false
            )
        )
    }

    fun isUserPremium(): Boolean {
        return subscriptionPublisher.isUserPremium()
    }

    fun onStartView() {
        // Smart cast works because cameraRepository is a private val; local cameras get no updates
        // started or stopped.
        if (cameraRepository is RemoteCameraRepository) {
            cameraRepository.startCameraUpdates()
        }
    }

    fun onStopView() {
        if (cameraRepository is RemoteCameraRepository) {
            cameraRepository.stopCameraUpdates()
        }
    }

    fun setAsLastOpenedScreen(containerType: ContainerType?) {
        // Any container type other than MONITOR or CAMERA, including null, saves a null screen
        // type.
        val screenType = when (containerType) {
            ContainerType.MONITOR -> ScreenType.MONITOR
            ContainerType.CAMERA -> ScreenType.CAMERA
            else -> null
        }
        mainScreenTypeInteractor.saveType(screenType)
        // The camera id is stored only for remote cameras, next to the screen type.
        if (isRemoteCamera) {
            mainScreenTypeInteractor.saveCameraId(cameraId)
        }
    }

    fun setOnlyLocalCameraButtonsVisible(showOnlyLocalButtons: Boolean) {
        currentMonitorRepository.setOnlyLocalCameraButtonsVisible(showOnlyLocalButtons)
    }

    fun stopCameraphone() {
        cameraManagementRepository.stopCameraphone()
    }

    /**
     * UI snapshot; videoSize stays null until the repository reports a size, which makes portrait
     * fall back to horizontal fullscreen.
     */
    data class ScreenState(
        val videoSize: Size? = null,
        val fullscreenButtonState: FullscreenButtonState = FullscreenButtonState.OpenHorizontalFullscreen,
        val timelineInDownloadMode: Boolean = false
    )
}

/*
 * Presents the controls and archive timeline for the camera selected in the camera management
 * repository, along with the list of remote cameras. Most state comes straight from the selected
 * camera's repository and the current monitor repository. The init block copies the remote camera
 * list and the remote selection from StateFlows into LiveData. It also merges two sources into the
 * flag that limits the buttons to local cameras. Button handlers pass user actions to those
 * repositories and, for camera selection, to the remote camera controller.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline

import android.text.format.Formatter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.application.ZalravioApplication
import io.evsavan.zalravio.application.domain.publisher.ISubscriptionPublisher
import io.evsavan.zalravio.application.utils.mapState
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.ButtonState
import io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams.RemoteCamerasController
import io.evsavan.zalravio.nagibstream.domain.models.ICamera
import io.evsavan.zalravio.nagibstream.domain.models.sharing.CameraSharedLink
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.domain.repository.ICurrentMonitorRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraIsNotSelectedException
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import io.evsavan.zalravio.nagibstream.presentation.FullscreenButtonState
import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository
import io.evsavan.zalravio.application.utils.ScreenOrientation
import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel
import io.evsavan.zalravio.timeline.domain.models.ExportPreviewModel
import io.evsavan.zalravio.timeline.domain.models.TimeLineState
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class CameraControllingAndTimelineViewModel @Inject constructor(
    private val cameraManagementRepository: ICameraManagementRepository,
    private val subscriptionPublisher: ISubscriptionPublisher,
) : BaseViewModel() {

    companion object {
        private const val TAG = "CameraControllingAndTimelineViewModel"
    }

    private val currentMonitorRepository: ICurrentMonitorRepository =
        cameraManagementRepository.currentMonitorRepository
    /**
     * The selected camera is resolved on first access and throws CameraIsNotSelectedException when
     * none is selected. The property initializers below read it during construction, so the
     * exception is raised when the ViewModel is created.
     */
    private val cameraRepository by lazy {
        cameraManagementRepository.selectedCameraRepository ?: throw CameraIsNotSelectedException()
    }

    private val remoteCamerasController: RemoteCamerasController =
        cameraManagementRepository.remoteCamerasController

    /**
     * Every coroutine launched by this class, both the collectors in init and the archive delete,
     * is given this handler.
     */
    private val exceptionHandler: CoroutineExceptionHandler = onlyLoggingExceptionHandler(TAG)

    /**
     * Holds an empty list until the collector in init delivers the controller's first value.
     */
    private val _remoteCameraViewModelListLiveData =
        MutableLiveData<List<RemoteCameraRepository>>(emptyList())

    val remoteCameraViewModelListLiveData: LiveData<List<RemoteCameraRepository>> =
        _remoteCameraViewModelListLiveData

    /**
     * Reads the controller's flow on every access, so it carries the same data as the LiveData
     * above without the copy step.
     */
    val remoteCameraViewModelListFlow: StateFlow<List<RemoteCameraRepository>>
        get() = remoteCamerasController.remoteCameraRepositoryListStateFlow

    private val _selectedRemoteCameraRepositoryLiveData =
        MutableLiveData<CameraRepository?>(null)

    val selectedRemoteCameraRepositoryLiveData: LiveData<CameraRepository?> =
        _selectedRemoteCameraRepositoryLiveData

    val videoQualityButtonState: LiveData<ButtonState?> = cameraRepository.videoQualityButtonState
    val selectArchiveFragmentLiveData: LiveData<CameraRepository.TimelineSelectionState> =
        cameraRepository.timelineSelectionStateLiveData
    val cameraStateFlow: StateFlow<ICamera.State> = cameraRepository.cameraStateFlow
    val sharedLinkLiveData: LiveData<CameraSharedLink?> = cameraRepository.sharedLinkLiveData
    val isCameraControllingEnabledLiveData: LiveData<Boolean> = cameraRepository.isCameraControllingEnabledLiveData
    val micButtonStateLiveData: LiveData<ButtonState?> = cameraRepository.micButtonStateLiveData
    val torchButtonStateLiveData: LiveData<ButtonState?> = cameraRepository.torchButtonStateLiveData
    /**
     * Null when the selected repository is not a RemoteCameraRepository, so observers must handle
     * a missing stream indicator.
     */
    val isStreamingLiveData: LiveData<Boolean>? = (cameraRepository as? RemoteCameraRepository)?.isStreamingLiveData

    val screenOrientationStateFlow: StateFlow<ScreenOrientation> = currentMonitorRepository.screenOrientationStateFlow

    val downloadSizeStateFlow: StateFlow<Long> = currentMonitorRepository.archiveDownloadSizeStateFlow

    /**
     * The repository reports 0 when there is no archive or nothing to size, shown as an error
     * without a message; a positive size is formatted in the device's units.
     */
    val sizeStateFlow: StateFlow<SizeState> = downloadSizeStateFlow.mapState(viewModelScope) {
        // Negative values also fall to Error, because only sizes strictly above zero are
        // formatted.
        if (it > 0) SizeState.Calculated(Formatter.formatFileSize(ZalravioApplication.sInstance, it)) else SizeState.Error("")
    }
    val currentTimeFlow: StateFlow<Long> = currentMonitorRepository.playbackTimeStateFlow
    val archiveFragmentsStateFlow: StateFlow<List<ArchiveFragmentModel>?> = cameraRepository.archiveFragmentsStateFlow
    
    /**
     * Written by two collectors in init, so it holds whichever source emitted most recently.
     */
    private val _showOnlyLocalCameraButtonsFlow = MutableStateFlow(false)
    val showOnlyLocalCameraButtonsFlow: StateFlow<Boolean> = _showOnlyLocalCameraButtonsFlow.asStateFlow()

    // Recalculates the download size while a fragment is being selected for download
    val timelineExportModelFlow: StateFlow<ExportPreviewModel?> =
        currentMonitorRepository.timelineStateFlow.mapState(viewModelScope) {
        // Any timeline state other than ExportState maps to null, which hides the export preview.
        if (it is TimeLineState.ExportState) {
            // The selection mode is read from the LiveData each time the timeline emits. Switching
            // to SelectForDownload without a new timeline emission does not start a size
            // calculation.
            if (selectArchiveFragmentLiveData.value == CameraRepository.TimelineSelectionState.SelectForDownload) {
                currentMonitorRepository.calculateDownloadSize(
                    it.exportModel.leftTime,
                    it.exportModel.rightTime
                )
            }
            // The export model is returned in any selection mode; only the size calculation
            // depends on SelectForDownload.
            it.exportModel
        } else {
            null
        }
    }
    
    init {
        // The four collectors run as children of one coroutine in viewModelScope, which runs on
        // the main dispatcher, so assigning LiveData.value here is allowed. They stop when the
        // ViewModel is cleared.
        viewModelScope.launch {
            launch(exceptionHandler) {
                remoteCamerasController.remoteCameraRepositoryListStateFlow.collect {
                    _remoteCameraViewModelListLiveData.value = it
                }
            }
            launch(exceptionHandler) {
                remoteCamerasController.selectedCameraRepositoryStateFlow.collect {
                    _selectedRemoteCameraRepositoryLiveData.value = it
                }
            }
            launch(exceptionHandler) {
                // Show only local camera buttons in horizontal fullscreen mode for a local camera
                currentMonitorRepository.fullscreenButtonStateFlow.collectLatest { fullscreenState ->
                    _showOnlyLocalCameraButtonsFlow.value = fullscreenState == FullscreenButtonState.CloseHorizontalFullscreen && !isRemoteCamera()
                }
            }
            launch(exceptionHandler) {
                // Overwrites the value from the fullscreen collector whenever the monitor
                // repository emits. Both StateFlows emit on collection, so which value holds at
                // startup depends on scheduling.
                currentMonitorRepository.showOnlyLocalCameraButtonsFlow.collect { showOnlyLocal ->
                    _showOnlyLocalCameraButtonsFlow.value = showOnlyLocal
                }
            }
        }
    }

    fun isRemoteCamera(): Boolean {
        return cameraRepository.isRemoteCamera()
    }

    fun isViewOnly(): Boolean {
        return cameraRepository.isViewOnly()
    }

    fun cameraId(): String {
        return cameraRepository.getCameraId()
    }

    fun onViewHDButtonClicked() {
        cameraRepository.onViewHDButtonClicked()
    }

    fun onViewSDButtonClicked() {
        cameraRepository.onViewSDButtonClicked()
    }

    fun onViewMicButtonClicked() {
        cameraRepository.setAudioSetting()
    }

    fun onViewTorchButtonClicked() {
        cameraRepository.setNightVisionSetting()
    }

    fun onViewSelectArchiveFragmentClicked(selection: CameraRepository.TimelineSelectionState) {
        cameraRepository.onViewSelectArchiveFragmentClicked(selection)
    }

    fun onDownloadArchiveFragmentClick() {
        currentMonitorRepository.downloadArchiveFragment()
    }

    fun onDeleteArchiveFragmentClicked() {
        // Deletion is launched in viewModelScope, while download is a plain call.
        viewModelScope.launch(exceptionHandler) { currentMonitorRepository.deleteArchiveFragment() }
    }

    fun isUserPremium(): Boolean = subscriptionPublisher.isUserPremium()

    /**
     * isUpgradeToPremiumAvailable is read once, when this method is called. flowOf emits that
     * single value, so combine re-emits only when premium status changes. For example, not premium
     * and upgrade available gives true; premium gives false.
     */
    fun isUpgradeToPremiumAvailableFlow(): Flow<Boolean> = combine(
        userPremiumFlow,
        flowOf(cameraRepository.isUpgradeToPremiumAvailable())
    ) { userPremium, upgradeToPremiumAvailable -> !userPremium && upgradeToPremiumAvailable }

    /**
     * Declared after its use above, but as a getter it is read at call time, so the order of
     * initialization does not matter.
     */
    private val userPremiumFlow: Flow<Boolean>
        get() = subscriptionPublisher.userPremiumFlow

    fun selectCameraById(cameraId: String) {
        // The new selection reaches selectedRemoteCameraRepositoryLiveData through the
        // selectedCameraRepositoryStateFlow collector in init, not through a return value.
        remoteCamerasController.selectCamera(cameraId)
    }

    fun sizeChanged() {
        // Lets the monitor repository react to a change in the size of the timeline controls.
        currentMonitorRepository.timelineControlsSizeChanged()
    }
}

/*
 * Backs a camera details screen. It keeps the selected camera in a StateFlow, loads that camera's
 * archive info, builds preview, playlist and download URLs from it, loads timeline fragments, and
 * handles favourites, renaming, deleting, battery status, remote recording settings and local
 * network discovery. Most flows go through setCameraId: it stores the camera, moves it to the
 * front of the ordering list, restarts the settings polling loop for cameraphones, restarts the
 * battery observer and reloads the archive. Rx subscriptions share compositeDisposable, which
 * onCleared disposes, and the coroutine work runs in viewModelScope. The init block loads the
 * camera list and starts discovery; a camera id set before the list arrives is selected again once
 * it loads.
 */
package io.evsavan.videos.presentation.features.cameradetails.main.viewmodel

import android.net.nsd.NsdServiceInfo
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.evsavan.videos.data.DeviceIdComparator
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.data.api.battery.model.BatteryStatus
import io.evsavan.videos.data.api.cameraphone.camera.CameraphoneCamerasRepository
import io.evsavan.videos.data.api.cameraphone.devices.CameraPhoneDevicesRepository
import io.evsavan.videos.data.api.cameras.CamerasRepository
import io.evsavan.videos.data.api.cameras.model.Archive
import io.evsavan.videos.data.api.cameras.model.ArchiveFragmentType
import io.evsavan.videos.data.api.cameras.model.Camera
import io.evsavan.videos.data.api.pairrequests.PairRequestsRepository
import io.evsavan.videos.data.api.settings.RemoteSettingsRepository
import io.evsavan.videos.data.api.settings.model.CameraSettingsBoolValue
import io.evsavan.videos.data.api.settings.model.CameraSettingsValueState
import io.evsavan.videos.data.api.settings.model.CameraphoneRemoteSettings
import io.evsavan.videos.domain.exceptions.CameraNotFoundException
import io.evsavan.videos.domain.repositories.ScanWebRemoteConfigRepository
import io.evsavan.videos.domain.repositories.SharingLinkRemoteConfigRepository
import io.evsavan.videos.domain.states.CameraSetState
import io.evsavan.videos.domain.usecases.BatteryStatusObserveUseCase
import io.evsavan.videos.domain.usecases.router.GetCameraByIdUseCase
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase
import io.evsavan.videos.presentation.common.rx.Logger
import io.evsavan.videos.presentation.features.archive.history.PreviewUrlFactory
import io.evsavan.videos.presentation.features.archive.history.fragmentdownload.DownloadFragmentUrlFactory
import io.evsavan.videos.presentation.features.cameradetails.main.LoadArchiveFragmentsState
import io.evsavan.videos.presentation.features.cameradetails.main.PlayerMode
import io.evsavan.videos.presentation.features.cameradetails.state.RemoteCameraSettingsState
import io.evsavan.videos.presentation.features.cameraphone.components.discovery.DiscoveryComponent
import io.evsavan.videos.presentation.features.cameraphone.components.discovery.P2PDiscoveryListener
import io.evsavan.videos.presentation.ui.wigets.extensions.addNewItem
import io.evsavan.videos.presentation.ui.wigets.timeline.listeners.CompleteHandler
import io.evsavan.videos.presentation.ui.wigets.timeline.models.ArchiveFragment
import io.evsavan.videos.presentation.utils.DateTimeTransformUtil
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.camerapage.ArchivePlaybackStartedEvent
import io.evsavan.videos.presentation.utils.analytics.events.camerapage.LiveMode
import io.evsavan.videos.presentation.utils.analytics.events.camerapage.LivePlaybackStartedEvent
import io.evsavan.videos.presentation.utils.analytics.events.discovery.P2pDiscoveryEvent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import retrofit2.HttpException
import timber.log.Timber
import java.util.Date

/**
 * The injected compositeDisposable collects every Rx subscription made here, including the battery
 * one, and is disposed in onCleared, so this instance must not be reused after clearing.
 */
class CameraDetailsViewModel(
    private val cameraPhoneDevicesRepository: CameraPhoneDevicesRepository,
    private val pairRequestsRepository: PairRequestsRepository,
    private val camerasRepository: CamerasRepository,
    private val preferences: Preferences,
    private val deviceIdComparator: DeviceIdComparator,
    private val sharingLinkRemoteConfigRepository: SharingLinkRemoteConfigRepository,
    private val compositeDisposable: CompositeDisposable,
    private val getCameraByIdUseCase: GetCameraByIdUseCase,
    private val discoveryComponent: DiscoveryComponent,
    private val scanWebRemoteConfigRepository: ScanWebRemoteConfigRepository,
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val cameraphoneCamerasRepository: CameraphoneCamerasRepository,
    private val batteryStatusObserveUseCase: BatteryStatusObserveUseCase,
    private val remoteCameraSettingsState: RemoteCameraSettingsState,
    val cameraSetState: CameraSetState,
    private val getCameraListUseCase: GetCameraListUseCase,
) : ViewModel() {

    /**
     * Stored before the camera lookup in setCameraId, so loadCameras can retry the selection when
     * the id was not yet in cameraSetState.
     */
    var currentCameraId: String? = null
    /**
     * Source tags that mark a camera as a cameraphone; isThisCameraphone, cameraCanBeDelete and
     * canScanWeb all test them the same way.
     */
    private val cameraphoneSourcesList = listOf(SOURCE_CAMERAPHONE, SOURCE_CAMERAPHONE_PAIR)

    val cameraState: StateFlow<Camera?>
        get() = this.currentCamera
    /**
     * Re-sorts whenever the camera set or the ordering list changes; the combined values are
     * ignored because sortListByMap reads both states directly. Each access of the getter builds a
     * new Flow.
     */
    val orderedList: Flow<List<Camera>>
        get() = cameraSetState.observe().combine(this.monitorOrderingState) { _, _ -> sortListByMap() }
    /**
     * Camera ids with the most recently selected first, kept by swapCamerasInList and read by
     * compareToSort.
     */
    private val monitorOrderingState: MutableStateFlow<List<String>> = MutableStateFlow(mutableListOf())

    var currentCamera: MutableStateFlow<Camera?> = MutableStateFlow(null)

    // Requesting the archive for the first time triggers its loading
    val cameraArchive: MutableLiveData<Archive> by lazy {
        MutableLiveData<Archive>().also { loadArchive() }
    }
    val archiveNotFoundEvent = MutableLiveData<Boolean>()
    val cameraWasNotFoundEvent = MutableLiveData<String>()
    val cameraRenameEvent = MutableLiveData<String>()
    /**
     * Starts at the creation time; initializePlayingMode replaces it with the start time of each
     * playback.
     */
    val currentPlaybackTime = MutableLiveData<Date>().apply { value = Date() }
    val progress = MutableLiveData<Boolean>()
    val error = MutableLiveData<String>()
    val batteryStatus = MutableLiveData<BatteryStatus>()
    val currentPlayerMode = MutableLiveData<PlayerMode>().apply { value = PlayerMode.LIVE }
    /**
     * Holds only the current camera's battery subscription, so a camera switch can drop it without
     * touching other subscriptions.
     */
    val batteryCompositeDisposable = CompositeDisposable()
    val exportFileSize = MutableLiveData<Long>()
    /**
     * Collects services reported by discovery and is emptied when discovery reports that nothing
     * is available.
     */
    private val ndsServiceInfoList = MutableLiveData<List<NsdServiceInfo>>().apply { value = mutableListOf() }
    private val ndsServiceInfo = MutableLiveData<NsdServiceInfo>()
    /**
     * Last remote settings read by loadSettings; it stays null until the first successful read,
     * and while it is null both recording buttons are hidden.
     */
    private var settings: MutableStateFlow<CameraphoneRemoteSettings?> = MutableStateFlow(null)
    private var dataFetchJob: Job? = null

    /**
     * Field initializers have already run here, so currentCamera is still null while these two
     * calls start.
     */
    init {
        loadCameras()
        startSearchingLocalCameras()
    }

    /**
     * False when no camera is selected or it has no sources; true when any source is cameraphone
     * or cameraphone_pair.
     */
    fun isThisCameraphone() = this.currentCamera.value?.sources?.any { it in cameraphoneSourcesList } ?: false
    /**
     * Also true for an empty camera set.
     */
    fun isSingleCamera() = cameraSetState.current().size <= 1
    fun isSharedToMe() = currentCamera.value?.isSharedToMe ?: false

    /**
     * currentCamera must be assigned before the last three calls, because each one reads
     * currentCamera.value to choose the camera it works on.
     */
    fun setCameraId(cameraId: String) {
        currentCameraId = cameraId
        Timber.d("setCameraId: ${cameraId} Cameras: ${cameraSetState.current()}")
        currentCamera.value = cameraSetState.getCameraById(cameraId)
        swapCamerasInList(cameraId)

        startDataFetchLooperIfNeeded()
        createBatteryStatusObserver()
        loadArchive()
    }

    /**
     * If the new id is not in the set yet, setCameraId leaves no camera selected; the success
     * callback of loadCameras then sees a null currentCamera and calls setCameraId again with the
     * stored id.
     */
    fun newCameraAdded(cameraId: String) {
        setCameraId(cameraId)
        loadCameras()
        loadArchive()
    }

    /**
     * Clicking the already selected camera returns at once, so the polling loop, battery observer
     * and archive are not restarted. The non-null assertion throws for a camera without an id.
     */
    fun onCameraClicked(camera: Camera) {
        if (camera.id == currentCamera.value?.id) return
        swapCamerasInList(camera.id)
        currentCamera.value = camera
        loadArchive()
        setCameraId(camera.id!!)
    }

    /**
     * Returns null until an archive has been loaded.
     */
    fun getPreviewUrl(previewForDate: Date, width: Int): String? {
        return cameraArchive.value?.let {
            PreviewUrlFactory.createUrl(it, previewForDate, width)
        }
    }

    /**
     * Returns null while no archive is loaded or when it is flagged invalid. The duration defaults
     * to ARCHIVE_FRAGMENT_DURATION, which is 60.
     */
    fun getArchivePlaylistUrl(start: Date, duration: Long = ARCHIVE_FRAGMENT_DURATION.toLong()): String? {

        val archive = cameraArchive.value ?: return null
        if (!archive.isArchiveValid) return null

        return camerasRepository.getArchivePlaylistUrl(
            start,
            archive,
            duration
        )
    }

    /**
     * Returns null when either bound is missing or the archive is absent or invalid. The interval
     * from getDateSecondsInterval becomes the duration passed with the archive url and token.
     */
    fun getFragmentDownloadUrl(start: Date?, end: Date?): String? {

        if (start == null || end == null) return null

        val archive = cameraArchive.value ?: return null
        if (!archive.isArchiveValid) return null
        val durationSeconds = DateTimeTransformUtil.getDateSecondsInterval(start, end).toLong()
        return DownloadFragmentUrlFactory.createUrl(archive.url, archive.token, start, durationSeconds)

    }

    /**
     * The camera id may be null here when nothing is selected.
     */
    fun updateCameraFavourite(isFavourite: Boolean) {
        val disposable = camerasRepository.updateCameraFavourite(
            currentCamera.value?.id,
            isFavourite
        )
            .subscribe(
                {
                    // The copy gives the StateFlow a new unequal value, so it emits. The next line
                    // also updates the old instance, so any list still holding that object shows
                    // the new flag.
                    val camera = currentCamera.value
                    currentCamera.value = camera?.copy(isFavorite = isFavourite)
                    camera?.isFavorite = isFavourite
                },
                ::handleError
            )
        compositeDisposable.add(disposable)
    }

    /**
     * Nothing is sent when no camera is selected.
     */
    fun updateCameraTitle(title: String) {
        currentCamera.value?.let { currentCamera ->
            val disposable = camerasRepository.renameCamera(
                currentCamera.id,
                title
            ).subscribe(
                {
                    this@CameraDetailsViewModel.cameraRenameEvent.postValue(title)
                    val updatedCamera = currentCamera.copy(title = title)
                    // Replaces the camera at its index with the renamed copy and republishes the
                    // whole list. When the camera is not in the set, the index is -1 and the set
                    // stays unchanged.
                    cameraSetState.current().indexOfFirst { it.id == currentCamera.id }.also {
                        if (it >= 0) {
                            val updatedList = cameraSetState.current().toMutableList()
                            updatedList[it] = updatedCamera
                            cameraSetState.addCameras(updatedList)
                        }
                    }
                },
                ::handleError
            )
            compositeDisposable.add(disposable)
        }
    }

    /**
     * Returns silently when there is no camera, or the camera has no sources or no id. Cameras
     * without a cameraphone source get a null Completable, so the safe calls skip the whole chain
     * and nothing is deleted.
     */
    fun deleteCurrentCamera() {
        val sources = currentCamera.value?.sources ?: return
        val cameraId = currentCamera.value?.id ?: return

        getDeleteCameraCompletable(cameraId, sources)
            ?.doOnSubscribe { this@CameraDetailsViewModel.progress.postValue(true) }
            ?.doFinally { this@CameraDetailsViewModel.progress.postValue(false) }
            ?.subscribe(
                {
                    removeCameraWithUpdate(cameraId)
                },
                this::deleteCameraErrorHandle
            )?.also {
                compositeDisposable.add(it)
            }
    }

    /**
     * After removal, the first remaining camera with a non-null id is selected. When the set
     * becomes empty, currentCamera keeps pointing at the removed camera.
     */
    fun removeCameraWithUpdate(cameraId: String) {
        cameraSetState.removeCameraById(cameraId)
        if (cameraSetState.current().isNotEmpty()) {
            cameraSetState.current().firstOrNull { it.id != null }?.id?.let {
                setCameraId(it)
                loadArchive()
            }
        }
    }

    fun cameraCanBeDelete(): Boolean {
        return this.currentCamera.value?.sources?.any { it in cameraphoneSourcesList } ?: false
    }

    /**
     * A camera can be shared when the sharing link is not hidden by remote config and the camera
     * is either our own or a sharedlink device. For example, a camera shared to me with sources
     * ["sharedlink"] gives true, while one shared to me without that source gives false.
     */
    fun cameraCanBeShared(): Boolean {
        val isSharedToMe = currentCamera.value?.isSharedToMe ?: false
        val isSharedLinkDevice = currentCamera.value?.sources?.contains("sharedlink") ?: false
        return !sharingLinkRemoteConfigRepository.isSharingLinkHidden() && (!isSharedToMe || isSharedLinkDevice)
    }

    /**
     * Both the remote config flag and a cameraphone source are required.
     */
    fun canScanWeb(): Boolean {
        return if (scanWebRemoteConfigRepository.isScanWebPossibly()) {
            currentCamera.value?.sources?.any { it in cameraphoneSourcesList } ?: false
        } else {
            false
        }
    }

    /**
     * The hint shows until the event_web_hint_showed preference is set to true; a missing key
     * counts as not shown.
     */
    fun isShouldShowWebHint(): Boolean {
        return !preferences.getBoolean("event_web_hint_showed", false)
    }

    /**
     * Only cameraphone_pair sources qualify here, not plain cameraphone.
     */
    fun cameraCanBeRemoteControlled(): Boolean {
        val isThisCamera = currentCamera.value?.sources?.contains(SOURCE_CAMERAPHONE_PAIR) ?: false
        return isThisCamera && remoteSettingsRepository.isCameraCanBeRemoteControled()
    }

    /**
     * Returns without a request when no archive is loaded or a bound is missing. Failures are only
     * logged and never reach the error LiveData.
     */
    fun getSizeArchive(timeStart: Date?, timeEnd: Date?) {
        val archive = cameraArchive.value ?: return
        if (timeStart == null || timeEnd == null) return

        // The interval is truncated to Int and then divided by 1000 as an integer, so 90 500 ms
        // becomes 90.
        val durationMs = DateTimeTransformUtil.getDateInterval(timeStart, timeEnd).toInt()
        val duration = durationMs / 1000

        val disposable = camerasRepository.getSizeArchive(
            archive.url,
            archive.token,
            timeStart,
            duration
        ).map { response ->
            return@map response.size * BYTES_FACTOR // kilobytes to bytes
        }.subscribe(
            { this@CameraDetailsViewModel.exportFileSize.value = it }, { Logger.logError(it) }
        )
        compositeDisposable.add(disposable)
    }

    fun getTimeForDisplay(): Date {
        // Live mode always shows the current time. Archive mode shows the last playback time, or
        // the current time if none is stored.
        return if (this@CameraDetailsViewModel.currentPlayerMode.value == PlayerMode.LIVE) {
            Date()
        } else this@CameraDetailsViewModel.currentPlaybackTime.value ?: Date()
    }

    /**
     * The analytics event is logged before the mode and time change. When no camera is selected,
     * the empty id is reported.
     */
    fun initializePlayingMode(playMode: PlayerMode, startTime: Date = Date()) {
        val cameraId = currentCamera.value?.id ?: ""
        // when is used as an expression here, so it must cover every PlayerMode value; adding a
        // mode requires a new branch.
        val logEvent = when (playMode) {
            PlayerMode.LIVE -> LivePlaybackStartedEvent(
                cameraId,
                false,
                isThisCameraphone(),
                isSingleCamera(),
                isSharedToMe(),
                deviceIdComparator.isThisDeviceHasCreatedCamera(cameraId),
                LiveMode.HLS,
            )
            PlayerMode.ARCHIVE -> ArchivePlaybackStartedEvent(
                cameraId,
                isThisCameraphone(),
                isSingleCamera(),
                isSharedToMe(),
                deviceIdComparator.isThisDeviceHasCreatedCamera(cameraId),
            )
        }

        ZalravioAnalytics.getInstance().logEvent(logEvent)
        this@CameraDetailsViewModel.currentPlayerMode.value = playMode
        this@CameraDetailsViewModel.currentPlaybackTime.value = startTime
    }

    /**
     * The window passed is ONE_DAY (86 400) starting at loadFragmentsFor. With no archive loaded,
     * the handler completes at once with an empty list. With an invalid archive, or when the
     * request fails, the handler is never called.
     */
    fun loadArchiveFragments(
        loadFragmentsFor: Date,
        completeHandler: CompleteHandler<Date, List<ArchiveFragment>>
    ) {
        val archive = cameraArchive.value

        if (archive == null) {
            completeHandler.completed(loadFragmentsFor, mutableListOf())
            return
        }

        //invalid case
        if (!archive.isArchiveValid) return

        val disposable = camerasRepository.getArchiveFragments(
            archive.url,
            archive.token,
            loadFragmentsFor,
            ONE_DAY
        )
            .map(::clearNullAndNegativeOffsets)
            .map(::mergeFragmentsAndMotions)
            .subscribe(
                {
                    completeHandler.completed(loadFragmentsFor, it)
                },
                {
                    handleError(it)
                }
            )
        compositeDisposable.add(disposable)
    }

    /**
     * Unlike the overload above, this one never invokes the callback when the archive is missing
     * or invalid; request errors also go only to handleError.
     */
    fun loadArchiveFragments(loadFragmentsFor: Date, callback: (LoadArchiveFragmentsState) -> Unit) {
        val archive = cameraArchive.value ?: return
        if (!archive.isArchiveValid) return

        val disposable = camerasRepository.getArchiveFragments(
            archive.url,
            archive.token,
            loadFragmentsFor,
            ONE_DAY
        )
            .map(::clearNullAndNegativeOffsets)
            .map(::mergeFragmentsAndMotions)
            .subscribe(
                {
                    val state = this@CameraDetailsViewModel.getLoadArchiveFragmentsState(it)
                    callback.invoke(state)
                },
                {
                    handleError(it)
                }
            )
        compositeDisposable.add(disposable)
    }

    /**
     * An empty result becomes NotFound, so the caller can tell an empty day apart from loaded
     * data.
     */
    private fun getLoadArchiveFragmentsState(items: List<ArchiveFragment>): LoadArchiveFragmentsState {
        return if (items.isNotEmpty()) {
            LoadArchiveFragmentsState.Accepted(items)
        } else LoadArchiveFragmentsState.NotFound
    }

    /**
     * Starts a loop on the IO dispatcher that refreshes remote settings and premium state every
     * LOAD_SETTINGS_TIME_INTERVAL (10 000 ms) until viewModelScope is cancelled. Each call to
     * setCameraId cancels the previous loop and, for a cameraphone, launches a new one that
     * reads currentCamera on every pass.
     */
    private fun startDataFetchLooperIfNeeded() {
        // The cancel comes before the cameraphone check, so switching to a camera that is not a
        // cameraphone still stops polling for the previous one.
        dataFetchJob?.cancel()
        if (!isThisCameraphone()) return
        dataFetchJob = viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                // Both calls catch their own exceptions, so a failed pass does not end the loop;
                // only cancellation does.
                loadSettings()
                fetchPremium()
                delay(LOAD_SETTINGS_TIME_INTERVAL)
            }
        }
    }

    /**
     * A CameraNotFoundException posts the id as a not-found event; any other failure goes to
     * handleError. A successful lookup has no effect.
     */
    fun checkToCameraIsDelete(cameraId: String) {
        viewModelScope.launch {
            try {
                getCameraByIdUseCase.execute(cameraId)
            } catch (ex: CameraNotFoundException) {
                cameraWasNotFoundEvent.postValue(cameraId)
            } catch (ex: Exception) {
                handleError(ex)
            }
        }
    }

    /**
     * Failures are only logged, so the stored premium value stays as it was.
     */
    private suspend fun fetchPremium() {
        val cameraId = this.currentCamera.value?.id ?: return
        try {
            val details = cameraphoneCamerasRepository.getCameraphoneCameraDetails(cameraId)
            this@CameraDetailsViewModel.remoteCameraSettingsState.setCameraphoneCameraPremium(details.premium)
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    /**
     * A pending recording state hides both this button and the stop button until an accepted state
     * is read back.
     */
    fun shouldShowStartRecordingButton(): Boolean {
        with(settings.value?.recording) {
            return this != null &&
                    this.state == CameraSettingsValueState.accepted &&
                    this.value == false &&
                    cameraCanBeRemoteControlled()
        }
    }

    fun shouldShowStopRecordingButton(): Boolean {
        with(settings.value?.recording) {
            return this != null &&
                    this.state == CameraSettingsValueState.accepted &&
                    this.value == true &&
                    cameraCanBeRemoteControlled()
        }
    }

    /**
     * The value is sent as pending; the buttons react only after a later read returns an accepted
     * state.
     */
    fun changeStreamState(state: Boolean) {
        this.pushSettings(CameraSettingsBoolValue(CameraSettingsValueState.pending, state))
    }

    /**
     * Read-modify-write: the full settings are fetched, only recording is replaced, and the whole
     * object is written back. If the read or the write fails, the reload is skipped.
     */
    private fun pushSettings(recording: CameraSettingsBoolValue) {
        val cameraId = currentCamera.value?.id ?: ""
        viewModelScope.launch(Dispatchers.IO) {
            try {
                var cameraSettings = remoteSettingsRepository.getRemoteSettingsByCameraId(cameraId).settings
                cameraSettings.recording = recording
                remoteSettingsRepository.updateRemoteSettingsByCameraId(cameraId, cameraSettings)
            } catch (ex: Exception) {
                Timber.e(ex)
                return@launch
            }

            try {
                loadSettings()
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }
    }

    /**
     * Runs on the IO dispatcher from both the polling loop and pushSettings. The same settings go
     * to the local StateFlow, which drives the buttons, and to the shared
     * remoteCameraSettingsState.
     */
    private suspend fun loadSettings() {
        val cameraId = currentCamera.value?.id ?: ""
        try {
            var detailedSettings = remoteSettingsRepository.getRemoteSettingsByCameraId(cameraId)
            this@CameraDetailsViewModel.settings.value = detailedSettings.settings
            remoteCameraSettingsState.setByRemoteSettings(detailedSettings.settings)
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    private fun createBatteryStatusObserver() {
        // Clearing first leaves at most one battery subscription, the one for the newly selected
        // camera.
        batteryCompositeDisposable.clear()
        currentCamera.value?.id?.let {
            this.batteryStatusObserveUseCase.execute(cameraId = it)
                .subscribe(
                    {
                        batteryStatus.value = it
                    },
                    {
                        Timber.tag(TAG).e(it)
                    }
                )
                .also {
                    batteryCompositeDisposable.add(it)
                }
                .also {
                    // Also added to compositeDisposable, so onCleared ends it even though
                    // batteryCompositeDisposable itself is never disposed.
                    compositeDisposable.add(it)
                }
        }
    }

    /**
     * Found services are always added to the list, but they are forwarded to ndsServiceInfo only
     * while a camera is selected.
     */
    private fun startSearchingLocalCameras() {
        this.discoveryComponent.startSearch()

        this.discoveryComponent.setP2pDiscoveryListener(object : P2PDiscoveryListener {
            override fun onAvailable(serviceInfo: NsdServiceInfo) {
                ndsServiceInfoList.addNewItem(serviceInfo)
                if (currentCamera.value?.id != null) ndsServiceInfo.postValue(serviceInfo)
            }

            override fun onUnavailable() {
                ndsServiceInfoList.postValue(mutableListOf())
            }
        })

        // The event is logged only when a camera is selected at that moment.
        sendP2pAnalyticsEvent(P2pDiscoveryEvent.Type.STARTED)
    }

    private fun stopSearchingLocalCameras() {
        discoveryComponent.stopSearch()
    }

    private fun sendP2pAnalyticsEvent(type: P2pDiscoveryEvent.Type) {
        currentCamera.value?.id?.let {
            val event = P2pDiscoveryEvent(
                type = type,
                cameraId = it
            )
            ZalravioAnalytics.getInstance().logEvent(event)
        }
    }

    /**
     * The emitted list is not used here; the callback only retries a pending selection. progress
     * is set directly when subscribing and posted when finishing.
     */
    private fun loadCameras() {
        val disposable = getCameraListUseCase.execute()
            .doOnSubscribe { progress.value = true }
            .doFinally { progress.postValue(false) }
            .subscribe(
                {
                    Timber.d("setCameras ${it}")
                    if(currentCamera.value == null) {
                        this.currentCameraId?.let {
                            setCameraId(it)
                        }
                    }
                },
                ::handleError
            )

        compositeDisposable.add(disposable)
    }

    private fun sortListByMap(): List<Camera> {
        return cameraSetState.current().sortedWith { camera1, camera2 ->
            compareToSort(camera1.id, camera2.id)
        }
    }

    /**
     * The same String reference returns 0 at once. Ids in the ordering list sort by position, and
     * unknown ids sort after known ones. With ordering ["b","a"], cameras a, c, b come out as b,
     * a, c.
     */
    private fun compareToSort(firstId: String?, secondId: String?): Int {
        if (firstId === secondId) return 0
        var firstRank = monitorOrderingState.value.indexOf(firstId)
        var secondRank = monitorOrderingState.value.indexOf(secondId)
        if (firstRank == -1) {
            return 1
        } else if (secondRank == -1) {
            return -1
        }
        return firstRank.compareTo(secondRank)
    }

    /**
     * Moves the id to the front: ["a","b","c"] with "c" becomes ["c","a","b"], and an unknown "d"
     * gives ["d","a","b","c"]. If the id is already first, the new list equals the old one and the
     * StateFlow does not emit.
     */
    private fun swapCamerasInList(id: String?) {
        if (id == null) return
        var idList = monitorOrderingState.value
        val idPosition = idList.indexOf(id)

        val updatedIdList = idList.toMutableList()

        if (idPosition != -1) {
            updatedIdList.removeAt(idPosition)
        }

        updatedIdList.add(0, id)

        monitorOrderingState.value = updatedIdList
    }

    /**
     * Does nothing when no camera is selected. On failure it raises archiveNotFoundEvent and
     * reports the error; cameraArchive keeps its previous value.
     */
    private fun loadArchive() {
        val camera = currentCamera.value ?: return
        val disposable = camerasRepository.getCameraArchiveInfo(camera.id)
            .doOnSubscribe { this@CameraDetailsViewModel.progress.postValue(true) }
            .doFinally { this@CameraDetailsViewModel.progress.postValue(false) }
            .subscribe(
                {
                    this@CameraDetailsViewModel.cameraArchive.value = it
                },
                {
                    archiveNotFoundEvent.value = true
                    handleError(it)
                }
            )
        compositeDisposable.add(disposable)
    }

    /**
     * HTTP failures include the status code in the message shown to the user.
     */
    private fun handleError(exception: Throwable) {
        if (exception is HttpException) {
            error.value = "Error (${exception.code()}): ${exception.message}"
        } else {
            error.value = "Error : ${exception.message}"
        }
        Timber.e(exception, "Caught exception")
    }

    /**
     * When both source tags are present, the pair deletion is used.
     */
    private fun getDeleteCameraCompletable(cameraId: String, cameraSourceList: List<String>): Completable? {
        return if (cameraSourceList.contains(SOURCE_CAMERAPHONE_PAIR)) {
            getPairedCameraDeleteCompletable(cameraId)
        } else if (cameraSourceList.contains(SOURCE_CAMERAPHONE)) {
            getCameraPhoneDeleteCompletable(cameraId)
        } else {
            null
        }
    }

    /**
     * The device whose cameraId matches is unregistered. If none matches, first throws inside
     * flatMap, and the Rx chain turns this into an error that reaches deleteCameraErrorHandle.
     */
    private fun getCameraPhoneDeleteCompletable(cameraId: String): Completable {
        return cameraPhoneDevicesRepository.cameraPhones.flatMap {
            Observable.just(it.first { it.cameraId == cameraId })
        }.flatMapCompletable { cameraPhoneDevicesRepository.unregisterDevice(it.id) }
    }

    /**
     * The pair to delete is the one matching the device id saved in preferences, which may be
     * null. If no pair matches, first throws and the chain fails.
     */
    private fun getPairedCameraDeleteCompletable(cameraId: String): Completable {
        val deviceId = preferences.getString("saved_device_id", null)

        return pairRequestsRepository.getDevicePairs(cameraId).flatMap {
            Observable.just(it.first { it.isEqualsDeviceIdFromReference(deviceId) })
        }.flatMapCompletable {
            pairRequestsRepository.deletePair(cameraId, it.id)
        }
    }

    /**
     * Formats the message like handleError but writes no log.
     */
    private fun deleteCameraErrorHandle(throwable: Throwable) {
        if (throwable is HttpException) {
            error.value = "Error (${throwable.code()}): ${throwable.message}"
        } else {
            error.value = "Error : ${throwable.message}"
        }
    }

    /**
     * Keeps only non-null fragments with a duration above zero; durations [30, 0, -5] plus a null
     * entry give just the 30 one.
     */
    private fun clearNullAndNegativeOffsets(list: List<ArchiveFragment?>): List<ArchiveFragment> {
        val result = mutableListOf<ArchiveFragment>()

        for (fragment in list.filterNotNull()) {
            if (fragment.duration > 0) {
                result.add(fragment)
            }
        }

        return result
    }

    /**
     * Flattens every fragment's nested motions, marks each one as MOTION by changing that object,
     * and appends them after the unchanged originals. For example, two fragments with one and two
     * motions give five items.
     */
    private fun mergeFragmentsAndMotions(list: List<ArchiveFragment>): List<ArchiveFragment> {
        val motionFragments = mutableListOf<ArchiveFragment>()

        for (archiveFragment in list) {
            val currentMotions = archiveFragment.motions ?: listOf()
            motionFragments.addAll(currentMotions)
        }

        motionFragments.map { archiveFragment: ArchiveFragment ->
            archiveFragment.type = ArchiveFragmentType.MOTION
        }

        return list.plus(motionFragments)
    }

    /**
     * Disposing compositeDisposable also ends the battery subscription. viewModelScope, which
     * holds the polling loop, is cancelled by the framework when the ViewModel is cleared.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
        stopSearchingLocalCameras()
        super.onCleared()
    }

    companion object {
        const val TAG = "CameraDetailsViewModel"
        private const val SOURCE_CAMERAPHONE = "cameraphone"
        private const val SOURCE_CAMERAPHONE_PAIR = "cameraphone_pair"
        /**
         * The number of seconds in a day, used as the length of the fragment request window.
         */
        private const val ONE_DAY = 86400
        private const val ARCHIVE_FRAGMENT_DURATION = 60
        private const val BYTES_FACTOR = 1024
        /**
         * The pause in milliseconds between passes of the settings and premium polling loop.
         */
        private const val LOAD_SETTINGS_TIME_INTERVAL = 10_000L
    }
}

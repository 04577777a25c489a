/*
 * Backs a monitor or cameraphone screen: it picks the monitor and camera repositories for the
 * container type, mirrors their flows into one State flow and sends one-off UI notices through an
 * events flow. The init block starts one collector per concern, and each collector writes through
 * updateState, so State gathers the camera list, archive calendar, selected date, alerts, export
 * and selection-mode data. Public actions switch the timeline between no selection, export and
 * delete modes in both State and the monitor repository. The archive download subscription stays
 * open while export mode or a started download lasts. Raw sensor angles are debounced here before
 * an orientation is handed to the repository.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import android.content.Context
import android.net.Uri
import android.text.format.Formatter
import android.view.OrientationEventListener.ORIENTATION_UNKNOWN
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.zalravio.analytics.events.monitor.CameraSourceType
import io.evsavan.zalravio.appcomponent.domain.model.AppMode
import io.evsavan.zalravio.application.utils.date.isSameCalendarDate
import io.evsavan.zalravio.application.utils.permissions.PermissionsCheckerUtils
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.cameraGroups.domain.GetCameraListFlowUseCase
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository
import io.evsavan.zalravio.dashboard.domain.models.CameraUi
import io.evsavan.zalravio.main.domain.interactor.IMainScreenTypeInteractor
import io.evsavan.zalravio.monitor.player.data.export.DownloadState
import io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams.RemoteCamerasController
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.domain.repository.ICurrentMonitorRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraIsNotSelectedException
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository
import io.evsavan.zalravio.application.utils.ScreenOrientation
import io.evsavan.zalravio.timeline.presentation.models.TimelineSelection
import java.util.Date
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Built through Factory with the container type and location id; construction throws
 * CameraIsNotSelectedException when no camera repository exists for the matching app mode.
 */
class MonitorViewModel @AssistedInject constructor(
    private val cameraManagementRepository: ICameraManagementRepository,
    private val getCameraListFlowUseCase: GetCameraListFlowUseCase,
    private val sharedPrefs: ISharedPrefWrapper,
    private val cameraGroupsRepository: ILocationsRepository,
    private val mainScreenTypeInteractor: IMainScreenTypeInteractor,
    @ApplicationContext private val context: Context,
    @Assisted private val containerType: ContainerType,
    @Assisted
    private val locationId: String,
) : ScreenModel {
    private val remoteCamerasController: RemoteCamerasController =
        cameraManagementRepository.remoteCamerasController
    /**
     * MONITOR maps to AppMode.MONITOR and every other container type to AppMode.CAMERAPHONE;
     * cameraRepository below uses the same choice.
     */
    private val currentMonitorRepository: ICurrentMonitorRepository =
        cameraManagementRepository.getCurrentMonitorRepository(if (containerType == ContainerType.MONITOR) AppMode.MONITOR else AppMode.CAMERAPHONE)
    /**
     * Must be set before _state, because getInitialState reads it; a null repository aborts
     * construction.
     */
    private val cameraRepository: CameraRepository = cameraManagementRepository.getCameraRepository(
        if (containerType == ContainerType.MONITOR) AppMode.MONITOR else AppMode.CAMERAPHONE
    ) ?: throw CameraIsNotSelectedException()

    /**
     * Latest sensor orientation since the applied one was left; reset to null whenever a reading
     * matches the applied orientation again.
     */
    private var lastSensorScreenOrientation: ScreenOrientation? = null
    /**
     * Orientation last passed to the repository; null until the first reading, which is applied at
     * once because the window start is still 0.
     */
    private var appliedSensorScreenOrientation: ScreenOrientation? = null
    /**
     * Start of the current stability window; an orientation applies only when a reading arrives
     * 500 ms or more after it.
     */
    private var lastSensorScreenOrientationUpdateMs: Long = 0L

    private val _state = MutableStateFlow(getInitialState())
    val state = _state.asStateFlow()

    /**
     * No replay and no buffer, so an event emitted while nothing collects is dropped, and emit
     * suspends until current collectors take it.
     */
    private val _events = MutableSharedFlow<Event>()
    val events = _events.asSharedFlow()

    /**
     * Held so a later call to collectArchiveAvailableDays cancels the previous archive listener
     * instead of stacking a second one.
     */
    private var archiveAvailableDaysListenerJob: Job? = null

    /**
     * True from the first Downloading state until a non-null other state arrives; keeps the
     * download subscription alive after stopSelectionMode clears export mode.
     */
    private val archiveDownloadInProgress = MutableStateFlow(false)

    /**
     * Each collector runs in its own child coroutine so one suspending collect does not block the
     * next; setPlayerSize and collectArchiveAvailableDays launch on screenModelScope themselves
     * and return at once, and saveLastOpenedLocation runs synchronously.
     */
    init {
        screenModelScope.launch {
            launch { setPlayerSize() }
            launch { refreshCameraList() }
            launch { collectArchiveAvailableDays() }
            launch { collectCurrentDate() }
            launch { selectPipAlertsButtonStatusUpdate() }
            launch { selectExportDownloadButtonStatusUpdate() }
            launch { collectDownloadArchiveFragment() }
            launch { collectTimelineSelection() }
            launch { collectDownloadSize() }
            launch { collectScreenOrientation() }
            // Default player values are reset only for the monitor container.
            if (containerType.isMonitor()) launch {
                restartDefaultsVideoConfig()
            }
            launch { collectCameraName() }
            launch { saveLastOpenedLocation() }
        }
    }

    /**
     * Passes true when fullscreen or any selection mode is active; the combine runs again on each
     * State emission, not only when these two fields change.
     */
    private fun CoroutineScope.setPlayerSize() {
        combine(
            state.map { it.fullscreen },
            state.map { it.timelineSelectionMode },
            ::Pair
        ).onEach { (fullscreen, selectionMode) ->
            currentMonitorRepository.setLivePlayerMinHeightToMaxPossibleIfAvailable(fullscreen || selectionMode != SelectionMode.None)
        }.launchIn(screenModelScope)
    }

    /**
     * Each emitted list goes through sortAvailableCameras, so the current camera is left out of
     * availableCameras.
     */
    private suspend fun CoroutineScope.refreshCameraList() {
        getCameraListFlowUseCase()
            .onEach { list -> updateState { s -> s.copy(availableCameras = sortAvailableCameras(list).toImmutableList()) } }
            .collect()
    }

    private fun collectArchiveAvailableDays() {
        archiveAvailableDaysListenerJob?.cancel()
        archiveAvailableDaysListenerJob = screenModelScope.launch {
            // With no archive the coroutine ends without touching State, so calendar stays empty
            // and the export button stays disabled.
            val daysWithArchive = cameraRepository.getArchive()?.daysWithArchiveStateFlow ?: return@launch
            // Every listed day is marked available; days missing from the list are absent rather
            // than marked unavailable.
            daysWithArchive.collect { days ->
                updateState { s -> s.copy(calendar = days.map { ArchiveDay(it, true) }.toImmutableList()) }
            }
        }
    }

    private suspend fun CoroutineScope.collectCurrentDate() {
        currentMonitorRepository.selectedDateStateFlow
            .onEach { date -> updateState { s -> s.copy(selectedDate = date) } }
            .collect()
    }

    /**
     * A camera that is not a RemoteCameraRepository gets a single false; a remote one shows alerts
     * on while notifications are not muted. alertsButtonEnabled is read from isRemoteCamera on
     * every emission.
     */
    private suspend fun CoroutineScope.selectPipAlertsButtonStatusUpdate() {
        ((cameraRepository as? RemoteCameraRepository)?.remoteCameraStateFlow?.map { !it.notificationsMuted } ?: flowOf(false))
            .onEach { enabled ->
                updateState { s -> s.copy(alertsEnabled = enabled, alertsButtonEnabled = cameraRepository.isRemoteCamera()) }
            }
            .collect()
    }

    private suspend fun CoroutineScope.selectExportDownloadButtonStatusUpdate() {
        // Derived from State and written back into State; distinctUntilChanged stops that write
        // from triggering another update when availability has not changed.
        state.map { s -> s.calendar.any { it.available } }
            .distinctUntilChanged()
            .onEach { enabled -> updateState { s -> s.copy(exportButtonEnabled = enabled) } }
            .collect()
    }

    /**
     * Example: entering export mode gives true and subscribes; a Downloading state sets
     * archiveDownloadInProgress and clears the mode, which still yields true, so the outcome is
     * received; when it arrives the flag drops, the value turns false and flatMapLatest cancels
     * the subscription.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private suspend fun CoroutineScope.collectDownloadArchiveFragment() {
        // flatMapLatest keeps the download-state subscription while the mode is Download or a
        // started download has not yet reported its outcome.
        combine(state.map { it.timelineSelectionMode }, archiveDownloadInProgress) { selectionMode, inProgress ->
            selectionMode is SelectionMode.Download || inProgress
        }.distinctUntilChanged()
            .flatMapLatest { active ->
                if (active) {
                    currentMonitorRepository.archiveDownloadStateFlow
                } else emptyFlow()
            }
            .onEach { handleArchiveDownloadState(it) }
            .collect()
    }

    private suspend fun CoroutineScope.collectTimelineSelection() {
        currentMonitorRepository.timelineSelectionStateFlow
            .onEach { selection -> calculateTimelineSelectionDownloadSize(selection) }
            .collect()
    }

    private suspend fun CoroutineScope.collectDownloadSize() {
        currentMonitorRepository.archiveDownloadSizeStateFlow
            .onEach { size ->
                updateState { s ->
                    val mode = s.timelineSelectionMode
                    // Size updates outside export mode are dropped; in export mode the byte count
                    // becomes a short, locale-formatted size string in infoText.
                    if (mode is SelectionMode.Download) {
                        s.copy(timelineSelectionMode = mode.copy(infoText = Formatter.formatShortFileSize(context, size)))
                    } else s
                }
            }
            .collect()
    }

    /**
     * Orientation is forwarded as an event, not kept in State.
     */
    private suspend fun CoroutineScope.collectScreenOrientation() {
        currentMonitorRepository.screenOrientationStateFlow
            .onEach { orientation -> _events.emit(Event.OrientationChanged(orientation)) }
            .collect()
    }

    private suspend fun CoroutineScope.restartDefaultsVideoConfig() {
        currentMonitorRepository.initDefaultPlayerValues()
    }

    private suspend fun CoroutineScope.collectCameraName() {
        cameraRepository.cameraNameStateFlow
            .onEach { name -> updateState { s -> s.copy(cameraName = name) } }
            .collect()
    }

    /**
     * Runs once per screen model: stores the location id, then the screen type and, for a remote
     * camera, its id.
     */
    private fun CoroutineScope.saveLastOpenedLocation() {
        sharedPrefs.setLastSelectedDashboardLocationId(locationId)
        setAsLastOpenedScreen()
    }

    /**
     * Asks the repository for a size only in export mode and only when both ends hold positive
     * times; the result comes back through archiveDownloadSizeStateFlow.
     */
    private fun calculateTimelineSelectionDownloadSize(selection: TimelineSelection) {
        if (state.value.timelineSelectionMode is SelectionMode.Download) {
            if (selection.leftTime > 0 && selection.rightTime > 0) {
                currentMonitorRepository.calculateDownloadSize(selection.leftTime, selection.rightTime)
            }
        }
    }

    private suspend fun handleArchiveDownloadState(state: DownloadState?) {
        // The flag is set before stopSelectionMode: in the other order the combined value in
        // collectDownloadArchiveFragment would drop to false and cancel the subscription before
        // the outcome arrives.
        if (state is DownloadState.Downloading) {
            archiveDownloadInProgress.value = true
            stopSelectionMode()
        }
        // Null states are ignored; any other state is mapped through toMonitorEvent and emitted
        // when that yields an event.
        state?.toMonitorEvent()?.let { _events.emit(it) }
        // Any non-null state other than Downloading ends the download, which lets the subscription
        // close once export mode is off.
        if (state != null && state !is DownloadState.Downloading) archiveDownloadInProgress.value = false
    }

    /**
     * Example: cameras [A, B, C, D], current B, last opened [D, an empty id, B, X] filters to [D,
     * X]; D is found and removed from the rest, X gives null; result [D, A, C]. The current camera
     * is never in the result and unknown ids are dropped.
     */
    private fun sortAvailableCameras(cameras: List<CameraUi>): List<CameraUi> {
        val curId = cameraRepository.getCameraId()
        val currentOpenedCams =
            sharedPrefs.getLastOpenedCams().filter { it.isNotEmpty() && (it != curId) }
        // цикл вытаскает все камеры, сохраняя указанную последовательность
        val tempCamerasList = cameras.toMutableList().also { it.removeIf { cam -> cam.id == curId } }
        val sortedCamerasList = currentOpenedCams.map {
            cameras.find { cam -> cam.id == it }.also { x -> tempCamerasList.remove(x) }
        }
        return (sortedCamerasList + tempCamerasList).filterNotNull()
    }

    private fun setAsLastOpenedScreen() {
        // Container types other than MONITOR and CAMERA save null.
        mainScreenTypeInteractor.saveType(
            when (containerType) {
                ContainerType.MONITOR -> ScreenType.MONITOR
                ContainerType.CAMERA -> ScreenType.CAMERA
                else -> null
            }
        )
        // The camera id is saved only for a remote camera.
        if (cameraRepository.isRemoteCamera()) {
            mainScreenTypeInteractor.saveCameraId(cameraRepository.getCameraId())
        }
    }

    /**
     * Autorotate Handling
     */

    fun onSensorOrientationChanged(orientation: Int) {
        // Example with orientation P applied: an L reading at 0 ms opens a window; L at 200 ms is
        // too early; L at 600 ms applies L. A different reading in between restarts the window,
        // and a P reading clears the pending one so the next different reading opens a fresh
        // window.
        if (orientation == ORIENTATION_UNKNOWN) return

        val sensorScreenOrientation = ScreenOrientation.fromSensorOrientation(orientation)
        val currentAppliedOrientation = appliedSensorScreenOrientation
        if (currentAppliedOrientation != null && currentAppliedOrientation == sensorScreenOrientation) {
            // Дополнительный гистерезис: если вернулись к ранее применённой ориентации,
            // не даём попасть под intermediate переходы. Мы специально ждём разницу с изначальной
            // ориентацией (например, portrait-like).
            lastSensorScreenOrientation = null
            return
        }

        val now = System.currentTimeMillis()
        val lastOrientation = lastSensorScreenOrientation
        // Если это первый хитовый контакт после применения ориентации — фиксируем точку возврата
        // относительно уже применённого значения.
        if (lastOrientation == null && appliedSensorScreenOrientation != null) {
            lastSensorScreenOrientationUpdateMs = now
            lastSensorScreenOrientation = sensorScreenOrientation
            return
        }

        // Reached with a pending orientation or before anything was applied; last is updated only
        // after rotateScreenIfNeeded, which compares against the previous reading.
        rotateScreenIfNeeded(sensorScreenOrientation, now)
        lastSensorScreenOrientation = sensorScreenOrientation
    }

    private fun rotateScreenIfNeeded(
        sensorScreenOrientation: ScreenOrientation,
        nowMs: Long,
    ) {
        val lastOrientation = lastSensorScreenOrientation
        // Если ориентация изменилась — обновляем время, когда она стабилизировалась,
        // но только если уже есть предыдущая (не первая) ориентация.
        // Для самого первого применения [appliedSensorScreenOrientation] == null.
        if (lastOrientation != sensorScreenOrientation && appliedSensorScreenOrientation != null) {
            lastSensorScreenOrientationUpdateMs = nowMs
            return
        }

        // Ориентация считается стабильной спустя STABLE_ORIENTATION_MS.
        val isStable = nowMs - lastSensorScreenOrientationUpdateMs >= STABLE_ORIENTATION_MS
        // Stability is checked only when a reading arrives; no timer applies an orientation after
        // the window expires.
        if (!isStable) return

        // Applying also restarts the window before the repository is told.
        appliedSensorScreenOrientation = sensorScreenOrientation
        lastSensorScreenOrientationUpdateMs = nowMs
        currentMonitorRepository.updateScreenOrientation(sensorScreenOrientation)
    }

    /**
     * Reads the timeline position synchronously; used as the time for selection edges.
     */
    fun getCurrentTime(): Long = currentMonitorRepository.timelineTimeStateFlow.value

    /**
     * External Actions
     */
    interface Event {
        /**
         * Delivered through events: orientation from collectScreenOrientation, the permission
         * request from exportSelectedArchive, delete results from deleteSelectedArchive, and
         * download states through toMonitorEvent.
         */
        data class OrientationChanged(val orientation: ScreenOrientation) : Event
        data class ArchiveDownloaded(val uri: Uri) : Event
        data object ArchiveDownloadStarted : Event
        data object RequestStoragePermission : Event
        data object ArchiveDownloadFailed : Event
        data object ArchiveDownloadCancelled : Event
        data object ArchiveDeleted : Event
        data object ArchiveDeleteFailed : Event
    }

    /**
     * Starts remote updates only for a remote camera and turns the repository's selection mode
     * off; State's timelineSelectionMode is not changed here.
     */
    fun onStart() {
        if (cameraRepository is RemoteCameraRepository) {
            cameraRepository.startCameraUpdates()
        }
        currentMonitorRepository.setTimelineSelectionMode(false)
    }

    /**
     * Counterpart of onStart; only a remote camera has updates to stop.
     */
    fun onStop() {
        if (cameraRepository is RemoteCameraRepository) {
            cameraRepository.stopCameraUpdates()
        }
    }

    /**
     * Clears selection in State first, so collectors on State see None before the repository is
     * told.
     */
    fun stopSelectionMode() {
        updateState { it.copy(timelineSelectionMode = SelectionMode.None) }
        currentMonitorRepository.setTimelineSelectionMode(false)
    }

    private fun getInitialState(): State {
        // fullAccess is true only for a remote camera whose source type is Zalravio; any other
        // repository compares null and gets false.
        val repository = cameraRepository as? RemoteCameraRepository
        val hasFullAccess =
            repository?.cameraSourceType == CameraSourceType.Zalravio
        return State(fullAccess = hasFullAccess)
    }

    /**
     * Written only through updateState; defaults cover the time before each collector's first
     * value, with selectedDate starting at the moment of creation.
     */
    data class State(
        val cameraName: String = "",
        val fullAccess: Boolean = false,
        val alertsEnabled: Boolean = false,
        val alertsButtonEnabled: Boolean = false,
        val exportButtonEnabled: Boolean = false,
        val calendar: ImmutableList<ArchiveDay> = persistentListOf(),
        val selectedDate: Date = Date(),
        val availableCameras: ImmutableList<CameraUi> = persistentListOf(),
        val fullscreen: Boolean = false,
        val timelineSelectionMode: SelectionMode = SelectionMode.None,
    )

    data class ArchiveDay(val date: Date, val available: Boolean)

    fun selectDate(date: Date) {
        /**
         * A date on the same calendar day, even at another time, is a no-op, so the repository is
         * not notified.
         */
        if (state.value.selectedDate.isSameCalendarDate(date)) {
            return
        }
        currentMonitorRepository.newDateSelected(date)
        /**
         * State is set at once; collectCurrentDate also writes the repository's date whenever it
         * emits.
         */
        updateState { s -> s.copy(selectedDate = date) }
    }

    /**
     * Read-modify-write of the current value; every State change in this class goes through here.
     */
    private fun updateState(block: (State) -> State) {
        _state.value = block(state.value)
    }

    fun selectCameraById(cameraId: String) {
        // Monitor mode is entered before the camera is selected.
        cameraManagementRepository.monitorMode()
        remoteCamerasController.selectCamera(cameraId)
    }

    fun deleteCamera() {
        remoteCamerasController.deleteCameraById(cameraRepository.getCameraId())
    }

    // Monitors
    fun enableMotionNotifications() {
        (cameraRepository as? RemoteCameraRepository)?.turnOnMotionNotifications()
    }

    fun exportMode() {
        // Starts export with empty infoText; the size text appears once a selection with both ends
        // set has been sized by the repository.
        updateState { it.copy(timelineSelectionMode = SelectionMode.Download()) }
        currentMonitorRepository.setTimelineSelectionMode(true)
    }

    fun exportSelectedArchive() {
        // Without storage permission nothing downloads and the UI gets RequestStoragePermission
        // instead.
        if (PermissionsCheckerUtils.hasStoragePermission(context)) {
            currentMonitorRepository.downloadArchiveFragment()
        } else {
            screenModelScope.launch { _events.emit(Event.RequestStoragePermission) }
        }
    }

    fun deleteSelectedArchive() {
        // The coroutine reports ArchiveDeleted or ArchiveDeleteFailed from the Result;
        // stopSelectionMode runs right away, without waiting for it.
        screenModelScope.launch {
            val isSuccess = currentMonitorRepository.deleteArchiveFragment().isSuccess
            if (isSuccess) {
                _events.emit(Event.ArchiveDeleted)
            }
            if (isSuccess.not()) {
                _events.emit(Event.ArchiveDeleteFailed)
            }
        }
        stopSelectionMode()
    }

    fun archiveDeleteMode() {
        // Delete carries no text, so download size updates leave it alone.
        updateState { it.copy(timelineSelectionMode = SelectionMode.Delete) }
        currentMonitorRepository.setTimelineSelectionMode(true)
    }

    fun setCurrentPositionAsSelection(selectionSide: SelectionSide) {
        // Sets the chosen edge to the current playback time from getCurrentTime.
        currentMonitorRepository.setSelection(
            selectionSide = selectionSide,
            time = getCurrentTime()
        )
    }

    // Cameraphones
    fun stopCameraphone() {
        cameraManagementRepository.stopCameraphone()
    }

    /**
     * None means no selection; Download holds the formatted size text; Delete has no extra data.
     */
    sealed interface SelectionMode {
        data object None : SelectionMode
        data class Download(val infoText: String = "") : SelectionMode
        data object Delete : SelectionMode
    }

    /**
     * Assisted factory for Voyager's Hilt integration, passing containerType and locationId at
     * creation.
     */
    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(
            containerType: ContainerType,
            locationId: String,
        ): MonitorViewModel
    }

    companion object {
        /**
         * Milliseconds a new sensor orientation must persist, measured between readings, before it
         * is applied.
         */
        private const val STABLE_ORIENTATION_MS = 500
    }
}

/*
 * Drives a camera monitor screen: one State flow holds the camera's details, the cloud and SD-card
 * calendars, the archive mode, the SD-card records with their selection, the event filters and a
 * one-shot screen event. Timeline, playback, fullscreen and selection commands go to a per-camera
 * state manager taken from MonitorStateManagerProvider and released on dispose. Coroutines started
 * in the init blocks turn the camera flow, the camera controls flow and the timeline selection
 * mode into state, and tie the data refresher to onStart and onStop. Exports go through
 * ArchiveExportCoordinator. Screen events stay in State until the UI calls consumeEvent.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.text.format.Formatter
import android.view.Surface
import androidx.core.content.ContextCompat
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import io.evsavan.zalravio.application.utils.date.getEndOfDay
import io.evsavan.zalravio.application.utils.date.getStartOfDay
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import io.evsavan.common.log.logE
import io.evsavan.common.log.logde
import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.isPhone
import io.evsavan.zalravio.accessManagement.domain.facade.AccessManagementFacade
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.application.utils.ScreenOrientation
import io.evsavan.zalravio.application.utils.debounceAfterFirst
import io.evsavan.zalravio.application.utils.date.addTimeInterval
import io.evsavan.zalravio.application.utils.date.get30daysCalendar
import io.evsavan.zalravio.application.utils.date.getStartOfPreviousDay
import io.evsavan.zalravio.application.utils.date.getTimeDurationString
import io.evsavan.zalravio.application.utils.date.isSameCalendarDate
import io.evsavan.zalravio.application.utils.date.isToday
import io.evsavan.zalravio.application.utils.date.toKotlinInstant
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.billing.domain.source.SubscriptionDataSource
import io.evsavan.zalravio.billing.domain.usecases.CheckCameraSubscriptionRequiredUseCase
import io.evsavan.zalravio.billing.domain.usecases.GetCameraModernBillingStateUseCase
import io.evsavan.zalravio.cameraControls.domain.MonitorMqttRepository
import io.evsavan.zalravio.cameraControls.domain.model.RecordingMode
import io.evsavan.zalravio.cameraControls.domain.usecase.GetCameraControlsFlowUseCase
import io.evsavan.zalravio.cameraControls.model.SdCardConfigUi
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.cameraEvents.domain.useCase.GetEventsFlowUseCase
import io.evsavan.zalravio.cameraUpdate.domain.source.CameraUpdateStatusDataSource
import io.evsavan.zalravio.cameraUpdate.domain.useCase.GetCameraUpdateStatusUseCase
import io.evsavan.zalravio.cameras.domain.facade.ArchiveFacade
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.cameras.domain.facade.EventNotificationsFacade
import io.evsavan.zalravio.cameras.domain.model.CameraPlatform
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository
import io.evsavan.zalravio.monitor.domain.ArchiveFragmentSizeCalculator
import io.evsavan.zalravio.monitor.domain.CameraDataRefresher
import io.evsavan.zalravio.monitor.presentation.debug.MonitorInitDebugLogger
import io.evsavan.zalravio.monitor.presentation.model.ArchiveDay
import io.evsavan.zalravio.monitor.presentation.model.ArchiveMode
import io.evsavan.zalravio.monitor.presentation.model.MonitorInitMode
import io.evsavan.zalravio.monitor.presentation.model.SelectionSide
import io.evsavan.zalravio.monitor.presentation.model.TimelineSelectionMode
import io.evsavan.zalravio.monitor.presentation.monitorStateManager.MonitorStateManagerProvider
import io.evsavan.zalravio.presentation.mobile.eventFeed.model.EventUi
import io.evsavan.zalravio.presentation.mobile.monitor.ArchiveDownloadingStateReceiver
import io.evsavan.zalravio.presentation.mobile.monitor.domain.ArchiveExportCoordinator
import io.evsavan.zalravio.presentation.mobile.records.RecordsHandler
import io.evsavan.zalravio.presentation.mobile.records.model.RecordUi
import io.evsavan.zalravio.presentation.mobile.records.model.RecordsListItem
import io.evsavan.zalravio.presentation.mobile.records.model.toDomain
import io.evsavan.zalravio.records.domain.SdCardRecordsPager
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import io.evsavan.zalravio.timeline.presentation.models.TimelineSelection
import io.evsavan.zalravio.ui.component.CameraModernBillingState
import io.zalravio.kmpdomain.models.archive.CreateArchiveExportRequest
import java.util.Calendar
import java.util.Date
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.datetime.Instant
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds

/**
 * Dagger builds this through Factory.create, which supplies the five assisted values. The window
 * type, init mode and rotation are only used to seed the state manager and the first State.
 * cameraId and locationId are kept as fields.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class MonitorViewModel @AssistedInject constructor(
    private val sharedPrefs: ISharedPrefWrapper,
    private val locationsRepository: LocationsRepository,
    private val cameraFacade: CameraFacade,
    private val archiveFacade: ArchiveFacade,
    private val eventNotificationsFacade: EventNotificationsFacade,
    private val monitorStateManagerProvider: MonitorStateManagerProvider,
    private val archiveFragmentSizeCalculator: ArchiveFragmentSizeCalculator,
    private val cameraDataRefresher: CameraDataRefresher,
    private val archiveExportCoordinator: ArchiveExportCoordinator,
    private val accessManagementFacade: AccessManagementFacade,
    private val getEventsFlowUseCase: GetEventsFlowUseCase,
    private val resourceManager: ResourceManager,
    private val getCameraControlsFlowUseCase: GetCameraControlsFlowUseCase,
    private val mqttRepository: MonitorMqttRepository,
    private val recordsHandler: RecordsHandler,
    private val getCameraSubscriptionRequiredUseCase: CheckCameraSubscriptionRequiredUseCase,
    private val analyticsSender: IAnalyticsSender,
    private val subscriptionDataSource: SubscriptionDataSource,
    private val getCameraModernBillingStateUseCase: GetCameraModernBillingStateUseCase,
    private val getCameraUpdateStatusUseCase: GetCameraUpdateStatusUseCase,
    private val cameraUpdateStatusDataSource: CameraUpdateStatusDataSource,
    @ApplicationContext private val context: Context,
    @Assisted("cameraId") private val cameraId: String,
    @Assisted("locationId") private val locationId: String,
    @Assisted("windowType") initialWindowType: WindowType,
    @Assisted("initMode") initMode: MonitorInitMode,
    @Assisted("deviceRotation") initialDeviceRotation: Int,
) : ScreenModel {

    // Declared before the first init block because the debug logs there read its debugTraceId. The
    // provider is keyed by cameraId, and onDispose hands the same key back to release. The
    // landscape flag is true only when the initial window type is PhoneLandscape.
    private val monitorStateManager = monitorStateManagerProvider.get(
        cameraId,
        initialWindowType is WindowType.PhoneLandscape,
        initMode,
    )

    // Both log lines are written only while MonitorInitDebugLogger.enabled is set, so they cost
    // nothing otherwise.
    init {
        if (MonitorInitDebugLogger.enabled) {
            logde("MonInit traceId=${monitorStateManager.debugTraceId} stage=monitorVm_ctor cameraId=$cameraId initMode=$initMode initialWindowType=$initialWindowType")
        }
        if (MonitorInitDebugLogger.enabled) {
            logde("MonInit traceId=${monitorStateManager.debugTraceId} stage=monitorVm_msm cameraId=$cameraId monitorStateManager=$monitorStateManager")
        }
        // Each camera emission becomes monitor state; a null or unavailable camera sends the user to the unavailable screen.
        screenModelScope.launch {
            cameraFacade.getCameraFlow(cameraId).collect { camera ->
                if (camera == null || !camera.isAvailable) {
                    // While deleteCamera is running, the camera turning null is expected. The
                    // screen then waits for the dashboard event from deleteCamera instead of
                    // showing the unavailable screen.
                    if (!isDeletingCamera) updateState { it.copy(screenEvent = triggered(Event.NavToCameraUnavailableScreen)) }
                    return@collect
                }
                // A revocation is only a true-to-false change, so the first emission never counts as revoked.
                val archiveRevoked = previousArchiveGranted == true && !camera.isArchiveGranted
                // Stored for the next emission, so a revocation is detected once per true-to-false
                // change and not on every later emission.
                previousArchiveGranted = camera.isArchiveGranted
                // Runs on every emission while access is full, not only on the first one.
                if (camera.accessIsFull()) accessManagementFacade.fetchCameraUsers(cameraId)
                // The cloud calendar is rebuilt from archiveLengthDays on each emission, so its
                // days and availability follow the current time and fragment cache.
                updateCalendar(camera.archiveLengthDays)
                // All camera fields are written in one copy, so collectors of state see them
                // change together.
                updateState { it.copy(deviceId = camera.deviceId, cameraId = camera.id, cameraName = camera.name, platform = camera.platform,
                    archiveLengthDays = camera.archiveLengthDays, fullAccess = camera.accessIsFull(), isOwner = camera.isOwner,
                    notificationsEnabled = camera.areEventAlertsEnabled, localStorageUrl = camera.localStorageUrl) }
                // Runs after the state update, so setArchiveMode sees the camera's new values.
                if (archiveRevoked) forceSwitchToLiveOnArchiveRevoked()
            }
        }
    }

    // Set to true when deleteCamera starts and set back to false only when deletion fails. After a
    // successful deletion it stays true for the rest of this model's life.
    private var isDeletingCamera = false
    // Null until the first available camera arrives. This is what keeps the first emission from
    // counting as a revocation.
    private var previousArchiveGranted: Boolean? = null
    // Set only by registerReceiver. onDispose reads this flag instead of touching the lazy
    // receiver, since touching it would register a receiver just to unregister it.
    private var receiverRegistered = false

    // recheckSdCardStatus reads it on the calling thread and then loads the first page on the IO
    // dispatcher. While it is null, no reload is started. @Volatile makes a write from another
    // thread visible to that read.
    @Volatile
    private var recordsPager: SdCardRecordsPager? = null

    // Everything the screen renders. Defaults cover the time before the first camera emission:
    // empty ids, no platform, archive length 0 and the cloud archive mode.
    data class State(
        val windowType: WindowType,
        val deviceRotation: Int,
        val selectedDate: Date,
        val deviceId: String? = null,
        val cameraId: String = "",
        val cameraName: String = "",
        val platform: CameraPlatform? = null,
        val archiveLengthDays: Int = 0,
        val fullAccess: Boolean = false,
        val isOwner: Boolean = false,
        val archiveAvailable: Boolean = true,
        val notificationsEnabled: Boolean = false,
        val exportButtonEnabled: Boolean = false,
        val cloudCalendar: ImmutableList<ArchiveDay> = persistentListOf(),
        val recordsCalendar: ImmutableList<ArchiveDay> = get30daysCalendar().map { ArchiveDay(it, true) }.toPersistentList(),
        val ptzControlMode: Boolean = false,
        val previousAvailableDateOnCloud: Date? = null,
        val availableCameras: ImmutableList<CameraUi> = persistentListOf(),
        val fullscreen: Boolean = false,
        val timelineSelectionMode: TimelineSelectionMode = TimelineSelectionMode.None,
        val userScrolling: Boolean = false,
        val isPaymentAttentionVisible: Boolean = false,
        val selectedEventTypes: ImmutableSet<CameraEventType> = CameraEventType.knownEntries.toImmutableSet(),
        val showRecordingsWithoutEvents: Boolean = true,
        val screenEvent: StateEventWithContent<Event> = consumed(),
        val archiveMode: ArchiveMode = ArchiveMode.CLOUD,
        val deviceIp: String? = null,
        val isRecordingOnSdCardEnabled: Boolean = false,
        val recordingMode: RecordingMode? = null,
        val recordsIsLoading: Boolean = false,
        val isLoadingMoreRecords: Boolean = false,
        val records: ImmutableList<RecordsListItem> = persistentListOf(),
        val showSdCardSwitch: Boolean = false,
        val sdCard: SdCardConfigUi? = null,
        val localStorageUrl: String? = null,
        val archiveExportInProgress: Boolean = false,
        val isLiveButtonVisible: Boolean = false,
        val cameraUpdateAvailable: Boolean = false,
        val billingState: CameraModernBillingState? = null,
        val billingDeadlineText: String? = null,
    ) {
        // Picks the day list that matches the archive mode. Cloud days come from updateCalendar.
        // The SD-card list defaults to 30 days, all marked available.
        val calendar get() = when(archiveMode) {
            ArchiveMode.CLOUD -> cloudCalendar
            ArchiveMode.SD_CARD -> recordsCalendar
        }

        // Looks through the items of every Row and returns the first one marked selected, or null
        // when there are no rows or no selection.
        val selectedRecord get() = records.filterIsInstance<RecordsListItem.Row>().flatMap { it.items }.find { it.isSelected }

        // Has no getter, so it is computed when each State is built. Because copy builds a new
        // State, the value follows every change of selectedDate.
        val previousAvailableDateOnLocal = getStartOfPreviousDay(selectedDate.time)
        val isContinuedRecordingOnSdCardEnabled get() = isRecordingOnSdCardEnabled && recordingMode == RecordingMode.continuous
        // True as soon as the selected types differ from CameraEventType.knownEntries, in either
        // direction.
        val isEventTypesFilterActive get() = selectedEventTypes != CameraEventType.knownEntries
        // Also true when only the recordings-without-events switch is off, even if every event
        // type is selected.
        val isRecordsFilterActive get() = selectedEventTypes != CameraEventType.knownEntries || !showRecordingsWithoutEvents
        // The carousel shows only in cloud mode, outside fullscreen and selection modes, and only
        // when there is at least one other camera.
        val isCamerasCarouselVisible get() = !fullscreen && timelineSelectionMode == TimelineSelectionMode.None && archiveMode == ArchiveMode.CLOUD && availableCameras.isNotEmpty()
        // Hidden when there is no billing state, in the no-subscription-or-expired-trial state, in
        // fullscreen, and in SD-card mode.
        val isTopCameraAlertBoxVisible get() = billingState != null && billingState != CameraModernBillingState.NoSubscriptionOrTrialIsExpired && !fullscreen && archiveMode == ArchiveMode.CLOUD
        // Cloud export needs the archive to be available, while SD-card export needs a selected
        // record. exportMode follows the same split.
        val showMenuExportButton get() = (archiveMode == ArchiveMode.CLOUD && archiveAvailable) || (archiveMode == ArchiveMode.SD_CARD && selectedRecord != null)
    }

    // One-shot signals for the UI. Each one is put into State.screenEvent with triggered, and
    // consumeEvent clears it back to consumed.
    sealed interface Event {
        data object NavToDashboardScreen : Event
        data object CameraDeleteFailed : Event
        data object ArchiveDownloadFailed : Event
        data object ExportArchiveSuccess : Event
        data object ArchiveDeleted : Event
        data object ArchiveDeleteFailed : Event
        data object ArchivePlaybackFailed : Event
        data class OrientationChanged(val orientation: ScreenOrientation?) : Event
        data object RequestStoragePermission : Event
        data object RecordPauseClicked : Event
        data object ShowThisVideoIsRecordingAlert : Event
        data object NavToCameraUnavailableScreen : Event
    }

    // The starting day depends on the init mode: a Selection opens on its startTime, an Archive on
    // its initialTime, and Live on the current time. The event filters are restored from shared
    // preferences, which selectEventType and setShowRecordingsWithoutEvents write back.
    private val _state: MutableStateFlow<State> = MutableStateFlow(State(
        windowType = initialWindowType,
        deviceRotation = initialDeviceRotation,
        selectedDate = when (initMode) {
            is MonitorInitMode.Selection -> Date(initMode.startTime)
            is MonitorInitMode.Archive -> Date(initMode.initialTime)
            is MonitorInitMode.Live -> Date()
        },
        selectedEventTypes = sharedPrefs.monitorEventTypes.toImmutableSet(),
        showRecordingsWithoutEvents = sharedPrefs.monitorShowRecordingsWithoutEvents,
    ))
    // The read-only view for the UI. Every write goes through _state, mostly via updateState.
    val state: StateFlow<State> = _state.asStateFlow()

    // Set by onStart and onStop. Combined with the selected event types, it decides whether
    // cameraDataRefresher runs.
    private val isStartedState = MutableStateFlow(false)

    // Like the flows below it, this emits only when its one field changes. The nullable variants
    // also skip null values.
    private val dateFlow: Flow<Date> = state
        .map { it.selectedDate }
        .distinctUntilChanged()

    private val deviceIdFlow: Flow<String> = state
        .map { it.deviceId }
        .distinctUntilChanged()
        .filterNotNull()

    private val localStorageUrlFlow: Flow<String> = state
        .map { it.localStorageUrl }
        .distinctUntilChanged()
        .filterNotNull()

    private val showSdCardSwitchFlow: Flow<Boolean> = state
        .map { it.showSdCardSwitch }
        .distinctUntilChanged()
        .filterNotNull()

    private val rawRecordsFlow = MutableStateFlow<List<RecordUi>>(emptyList())

    // Builds a new events query only when the selected day or the type set actually changes, and
    // only after EVENTS_QUERY_DEBOUNCE via debounceAfterFirst. Changing the day and then a type
    // within 500 ms therefore leads to one query. flatMapLatest cancels the previous query, which
    // covers the selected day from its start to its end.
    val eventsFlow: Flow<PagingData<EventUi>> = combine(
        state.map { it.selectedDate }.distinctUntilChanged(),
        state.map { it.selectedEventTypes }.distinctUntilChanged(),
    ) { selectedDate, eventTypes -> selectedDate to eventTypes }
        .distinctUntilChanged()
        .debounceAfterFirst(EVENTS_QUERY_DEBOUNCE)
        .flatMapLatest { (selectedDate, eventTypes) ->
            getEventsFlowUseCase(cameraId, selectedDate.getStartOfDay(), selectedDate.getEndOfDay(), eventTypes)
                .cachedIn(screenModelScope)
                .map { pagingData -> pagingData.map { it.toEventUi() } }
        }

    // Created, and registered through registerReceiver, only the first time it is accessed. Each
    // download state it reports is passed on to the state manager.
    private val archiveDownloadingStateReceiver by lazy {
        ArchiveDownloadingStateReceiver { state ->
            monitorStateManager.updateDownloadState(state)
        }.also { registerReceiver(it) }
    }

    // Thirty days counted back from the moment of first use, all marked unavailable. The lazy
    // value is computed once, so later uses keep those dates.
    private val emptyCalendar: ImmutableList<ArchiveDay> by lazy {
        var date = System.currentTimeMillis()
        val calendar = mutableListOf<ArchiveDay>()
        repeat(30) {
            calendar.add(ArchiveDay(Date(date), false))
            date -= 1.days.inWholeMilliseconds
        }
        calendar.toImmutableList()
    }

    init {
        screenModelScope.launch {
            // Copies the recording mode and SD-card config from each successful controls result; a
            // failed result is dropped by getOrNull. A missing sdCard hides the SD-card switch.
            launch {
                state
                    .map { it.deviceId }
                    .distinctUntilChanged()
                    .filterNotNull()
                    .flatMapLatest { getCameraControlsFlowUseCase(it) }
                    .mapNotNull { it.getOrNull() }
                    .collect { cameraControls -> updateState { it.copy(
                        recordingMode = cameraControls.localStorage?.recordingMode?.value,
                        showSdCardSwitch = cameraControls.sdCard != null,
                        sdCard = cameraControls.sdCard,
                    ) } }
            }

            // Falls back to cloud mode when the controls report no SD card, the screen is in
            // SD-card mode and no record is selected. The early return leaves the mode unchanged
            // in every other case.
            launch {
                state
                    .map { it.deviceId }
                    .distinctUntilChanged()
                    .filterNotNull()
                    .flatMapLatest { getCameraControlsFlowUseCase(it) }
                    .mapNotNull { it.getOrNull() }
                    .collect { controls ->
                        if (state.value.archiveMode == ArchiveMode.CLOUD || state.value.selectedRecord != null || controls.sdCard != null) return@collect
                        updateState { it.copy(archiveMode = ArchiveMode.CLOUD) }
                    }
            }

            launch {
                // While the screen is started the camera, its archive fragments and events are refreshed for the selected types.
                combine(isStartedState, state.map { it.selectedEventTypes }) { started, types -> started to types }
                    .distinctUntilChanged()
                    .collect { (started, types) -> controlCameraRefresher(started, types) }
            }

            launch {
                // The timeline's selection mode (download, deletion) shows as the screen's.
                monitorStateManager.timelineSelectionModeStateFlow.collect { mode -> updateState { it.copy(timelineSelectionMode = mode) } }
            }

            // Runs on the IO dispatcher once for each distinct camera id. The empty default id is
            // skipped until the first camera emission fills it in.
            launch(Dispatchers.IO) {
                state
                    .map { it.cameraId }
                    .distinctUntilChanged()
                    .filter { it.isNotEmpty() }
                    .collect {
                        cameraFacade.updateCameraModelIfRequired(it)
                    }
            }

            // Runs on the IO dispatcher, and the publish call comes before connectClient for each
            // new device id.
            launch(Dispatchers.IO) {
                state
                    .map { it.deviceId }
                    .distinctUntilChanged()
                    .filterNotNull()
                    .collect {
                        // Asks for the device info (sent once connected) before connecting; runs once per
                        // distinct non-null deviceId.
                        mqttRepository.publishCameraInfoRefreshMessage(it)
                        mqttRepository.connectClient()
                    }
            }
        }
    }

    // Records without an event type follow the showWithout switch, Unknown records are always
    // kept, and the rest must be in selectedTypes. For example, with selectedTypes {A} and
    // showWithout false, records typed A, B, null and Unknown reduce to A and Unknown.
    private fun List<RecordUi>.filterByEventTypes(selectedTypes: Set<CameraEventType>, showWithout: Boolean): List<RecordUi> {
        return this.filter { record ->
            when (record.eventType) {
                null -> showWithout
                CameraEventType.Unknown -> true
                else -> selectedTypes.contains(record.eventType)
            }
        }
    }

    // Prepends an item for the recording in progress, but only while continuous SD-card recording
    // is on and today is the selected day. getRecordingItem may return null; listOfNotNull then
    // leaves the list unchanged.
    private fun List<RecordUi>.addRecordingItemIfNeeded(): List<RecordUi> {
        if (!state.value.isContinuedRecordingOnSdCardEnabled) return this
        if (!state.value.selectedDate.isToday()) return this

        val firstRecord = firstOrNull()
        return if (firstRecord == null) {
            // With no records, the recording item starts now and has no preview path.
            listOfNotNull(RecordUi.getRecordingItem(Date(), "")) + this
        } else {
            // Otherwise the item starts where the first record ends. A record starting at 10:00:00
            // with durationSec 120 gives 10:02:00, and the item reuses that record's preview path.
            val nextStartTime = Date(firstRecord.startDate.time + firstRecord.durationSec * 1000)
            val recordingItem = RecordUi.getRecordingItem(nextStartTime, firstRecord.previewPath)
            listOfNotNull(recordingItem) + this
        }
    }

    // Walks cloudCalendar, which updateCalendar builds from today backwards. It steps past the
    // entry for the given date and then skips unavailable days. With [today available, day-1
    // unavailable, day-2 available] and today as input, the index goes 0 → 1 → 2 and day-2 is
    // returned. A date missing from the calendar, or no available earlier day, gives null.
    private fun getPreviousAvailableDate(date: Date): Date? {
        val currentState = state.value
        var index = 0

        // Skip up to and including date
        while (index < currentState.cloudCalendar.size && !currentState.cloudCalendar[index].date.isSameCalendarDate(date)) index++
        if (index < currentState.cloudCalendar.size) index++

        // Skip unavailable archive days
        while (index < currentState.cloudCalendar.size && !currentState.cloudCalendar[index].available) index++
        return currentState.cloudCalendar.getOrNull(index)?.date
    }

    // Reads the current value of the state manager's timeline time without suspending.
    fun getCurrentTime(): Long = monitorStateManager.timelineTimeStateFlow.value

    // Starting sets the flag that the collector in the second init block uses to start the
    // refresher.
    fun onStart() {
        isStartedState.value = true
    }

    // Clearing the flag makes that collector stop the refresher.
    fun onStop() {
        isStartedState.value = false
    }

    // Only the state manager is changed here; State.timelineSelectionMode follows through the
    // collector in the second init block.
    fun stopSelectionMode() {
        monitorStateManager.setTimelineSelectionMode(TimelineSelectionMode.None)
    }

    fun stopPtzMode() { monitorStateManager.switchPtzControlMode(false) }

    // An archive length of 0 uses emptyCalendar. Otherwise the list is today (always available),
    // then archiveLengthDays earlier days checked against the fragment cache, then 10 more days
    // marked unavailable. A length of 7 therefore gives 18 entries.
    private fun updateCalendar(archiveLengthDays: Int) {
        if (archiveLengthDays == 0) {
            updateState { it.copy(cloudCalendar = emptyCalendar) }
            return
        }
        val calendar: MutableList<ArchiveDay> = mutableListOf()
        var currentDate = System.currentTimeMillis()
        calendar.add(ArchiveDay(Date(currentDate), true))

        repeat(archiveLengthDays) {
            currentDate -= 1.days.inWholeMilliseconds
            // Each day is a separate synchronous cache lookup, run on whatever thread calls
            // updateCalendar.
            calendar.add(ArchiveDay(Date(currentDate), archiveFacade.getFragmentsCacheState(cameraId, Date(currentDate)).containsFragments()))
        }

        repeat(10) {
            currentDate -= 1.days.inWholeMilliseconds
            calendar.add(ArchiveDay(Date(currentDate), false))
        }
        updateState { it.copy(
            cloudCalendar = calendar.toImmutableList(),
            previousAvailableDateOnCloud = calendar.firstOrNull { it.available && !it.date.isSameCalendarDate(Date()) }?.date
        ) }
    }

    // Picking the already selected calendar day does nothing. Every other day goes to the state
    // manager. In SD-card mode the state's selectedDate is also set here; in cloud mode this
    // method does not write it.
    fun selectDate(date: Date) {
        val currentState = state.value
        if (currentState.selectedDate.isSameCalendarDate(date)) return
        monitorStateManager.newDateSelected(date)

        if (state.value.archiveMode == ArchiveMode.SD_CARD) updateState { it.copy(selectedDate = date) }
    }

    // Without a device id nothing happens. Otherwise the controls are requested again over MQTT,
    // and a failure is only logged.
    fun recheckSdCardStatus() {
        val deviceId = state.value.deviceId ?: return
        // Request current camera controls from the device via MQTT.
        mqttRepository.requestCameraControls(deviceId) { errorCode, message ->
            logE("Couldn't recheck SD card status. errorCode=$errorCode message=$message")
        }

        // The first page of SD-card records is reloaded on the IO dispatcher only when the SD-card
        // switch is shown and a pager exists.
        if (state.value.showSdCardSwitch) {
            val pager = recordsPager ?: return
            screenModelScope.launch(Dispatchers.IO) { pager.loadFirstPage() }
        }
    }

    // Builds the new State from the current value and replaces the whole state with it.
    private fun updateState(block: (State) -> State) {
        _state.value = block(state.value)
    }

    fun deleteCamera() {
        screenModelScope.launch {
            // Set before the delete request so that the camera flow turning null is not treated as
            // the camera becoming unavailable.
            isDeletingCamera = true
            cameraFacade.deleteCamera(cameraId)
                .onSuccess {
                    // On success the flag stays set, and the screen goes back to the dashboard.
                    _state.value = state.value.copy(screenEvent = triggered(Event.NavToDashboardScreen))
                }
                .onFailure {
                    // On failure the flag is cleared so that the camera flow can report
                    // unavailability again.
                    isDeletingCamera = false
                    _state.value = state.value.copy(screenEvent = triggered(Event.CameraDeleteFailed))
                }
        }
    }

    fun enableEventsAlerts() {
        screenModelScope.launch {
            // Fire-and-forget: the outcome is neither checked nor shown here.
            eventNotificationsFacade.enableNotifications(cameraId)
        }
    }

    // In SD-card mode the selected record is exported right away. In cloud mode the timeline
    // switches to Download selection, and the export happens later through
    // exportSelectedCloudArchive.
    fun exportMode() {
        if (state.value.archiveMode == ArchiveMode.SD_CARD) {
            exportSelectedDirectArchive()
            return
        }
        monitorStateManager.setTimelineSelectionMode(TimelineSelectionMode.Download())
    }

    private fun exportSelectedDirectArchive() {
        val currentState = state.value
        // Nothing is exported without a selected record or with an empty record path.
        val record = currentState.selectedRecord ?: return
        val path = record.path
        if (path.isEmpty()) return

        // The end time is the start plus durationSec seconds. A record starting at 12:00:00 with
        // durationSec 90 ends at 12:01:30.
        val endDate = record.startDate.addTimeInterval(Calendar.SECOND, record.durationSec.toInt())
        exportSelectedArchive(
            CreateArchiveExportRequest.Direct(
                cameraId,
                currentState.cameraName,
                path,
                record.startDate.toKotlinInstant(),
                endDate.toKotlinInstant(),
            )
        )
    }

    fun exportSelectedCloudArchive() {
        // Uses the current timeline selection, whose left and right times are epoch milliseconds.
        val selection = monitorStateManager.timelineSelectionStateFlow.value
        exportSelectedArchive(
            CreateArchiveExportRequest.Cloud(
                cameraId,
                Instant.fromEpochMilliseconds(selection.leftTime),
                Instant.fromEpochMilliseconds(selection.rightTime),
            )
        )
    }

    private fun exportSelectedArchive(request: CreateArchiveExportRequest) {
        screenModelScope.launch {
            // A second export request while one is running is dropped. The flag is cleared only by
            // Success or Failed.
            if (state.value.archiveExportInProgress) return@launch
            // Loading sets the in-progress flag, so later requests stop at the check above until a
            // Success or Failed result arrives.
            archiveExportCoordinator.executeFlow(request).collect { result ->
                when (result) {
                    is ArchiveExportCoordinator.Result.Loading -> updateState { it.copy(
                        archiveExportInProgress = true
                    ) }
                    is ArchiveExportCoordinator.Result.NeedStoragePermission -> _state.value = state.value.copy(
                        screenEvent = triggered(Event.RequestStoragePermission)
                    )
                    is ArchiveExportCoordinator.Result.Success -> {
                        updateState { it.copy(archiveExportInProgress = false) }
                        // Selection mode ends before the result event is raised, for failures as
                        // well as for success.
                        stopSelectionMode()
                        _state.value = state.value.copy(screenEvent = triggered(Event.ExportArchiveSuccess))
                    }
                    is ArchiveExportCoordinator.Result.Failed -> {
                        updateState { it.copy(archiveExportInProgress = false) }
                        stopSelectionMode()
                        _state.value = state.value.copy(screenEvent = triggered(Event.ArchiveDownloadFailed))
                    }
                }
            }
        }
    }

    fun deleteSelectedArchive() {
        screenModelScope.launch {
            // The range comes from the timeline selection at the time the coroutine runs. The
            // result is reported only through the ArchiveDeleted or ArchiveDeleteFailed events.
            val selection = monitorStateManager.timelineSelectionStateFlow.value
            archiveFacade.deleteArchiveFragment(cameraId, selection.leftTime, selection.rightTime)
                .onSuccess {
                    _state.value = state.value.copy(screenEvent = triggered(Event.ArchiveDeleted))
                }
                .onFailure {
                    _state.value = state.value.copy(screenEvent = triggered(Event.ArchiveDeleteFailed))
                }
        }
        // Called right after the coroutine is launched, without waiting for the deletion result.
        stopSelectionMode()
    }

    fun archiveDeletionMode() {
        monitorStateManager.setTimelineSelectionMode(TimelineSelectionMode.Delete)
    }

    // Sets the chosen side of the timeline selection to the current playback time.
    fun setCurrentPositionAsSelection(selectionSide: SelectionSide) {
        monitorStateManager.setSelection(selectionSide, getCurrentTime())
    }

    fun consumeEvent() {
        // Clearing the event stops the UI from handling the same event twice.
        _state.value = state.value.copy(screenEvent = consumed())
    }

    // Cancels the size calculations and releases the state manager under the same cameraId it was
    // taken with. The receiver is unregistered only if it was registered, and the refresher is
    // stopped.
    override fun onDispose() {
        super.onDispose()
        if (MonitorInitDebugLogger.enabled) {
            logde("MonInit traceId=${monitorStateManager.debugTraceId} stage=monitorVm_onDispose cameraId=$cameraId")
        }
        archiveFragmentSizeCalculator.cancelJobs()
        monitorStateManagerProvider.release(cameraId)
        if (receiverRegistered) context.unregisterReceiver(archiveDownloadingStateReceiver)
        cameraDataRefresher.stop()
    }

    // Reacts only on phone windows and only when the rotation differs from the stored one.
    // ROTATION_0 and ROTATION_180 count as portrait and the rest as landscape. Turning to
    // landscape outside fullscreen enters fullscreen, turning to portrait in fullscreen leaves it,
    // and the other two cases raise OrientationChanged(null).
    fun updateRotation(rotation: Int) {
        if (state.value.windowType.isPhone() && state.value.deviceRotation != rotation) {
            val isScreenLandscape = rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_180

            when {
                state.value.fullscreen && !isScreenLandscape -> {
                    monitorStateManager.setFullscreen(false)
                }
                state.value.fullscreen && isScreenLandscape -> {
                    _state.value = state.value.copy(screenEvent = triggered(Event.OrientationChanged(null)))
                }
                !state.value.fullscreen && isScreenLandscape -> {
                    monitorStateManager.setFullscreen(true)
                }
                !state.value.fullscreen && !isScreenLandscape -> {
                    _state.value = state.value.copy(screenEvent = triggered(Event.OrientationChanged(null)))
                }
            }
            // The new rotation is stored after the fullscreen decision, so the checks above
            // compare against the previous rotation.
            updateState { it.copy(deviceRotation = rotation) }
        }
    }

    /**
     * Re-applies the device rotation after a window (pane) size change. Skipped while in
     * fullscreen when the rotation stored in state is a portrait one.
     */
    fun resyncRotationOnWindowChange(rotation: Int) {
        val isPortrait = state.value.deviceRotation == Surface.ROTATION_0 ||
            state.value.deviceRotation == Surface.ROTATION_180
        if (state.value.fullscreen && isPortrait) return
        // Goes through updateRotation, so a non-phone window or an unchanged rotation still does
        // nothing.
        updateRotation(rotation)
    }

    fun windowTypeUpdated(type: WindowType) {
        updateState { it.copy(windowType = type) }
        // A tablet in landscape always gets the full timeline height fraction of 1. Other window
        // types keep their current fraction.
        if (type is WindowType.TabletLandscape) setTimelineFullHeightFraction(1f)
    }

    // Puts recently opened cameras first, in their saved order, and the other cameras after them
    // in list order; the current camera is always left out. With cameras [A, B, C, D], current B
    // and saved [D, X, B], the result is [D, A, C]. X is not in the list, so it becomes null and
    // filterNotNull drops it.
    private fun sortAvailableCameras(cameras: ImmutableList<CameraUi>): List<CameraUi> {
        val lastOpenedCams = sharedPrefs.lastOpenedCams.filter { it.isNotEmpty() && it != cameraId }
        val defaultCurrent = cameraId
        val updatedList = cameras.toMutableList().apply { removeIf { it.id == defaultCurrent } }

        val topItems = lastOpenedCams.map { savedId ->
            cameras.find { it.id == savedId }.also { updatedList.remove(it) }
        }

        return (topItems + updatedList).filterNotNull()
    }

    private fun markCameraOpened() {
        locationsRepository.onCameraOpened(cameraId)
    }

    fun selectEventType(type: CameraEventType) {
        // Unknown cannot be toggled, because filterByEventTypes always keeps Unknown records.
        if (type == CameraEventType.Unknown) return
        val currentState = state.value
        val newTypes = currentState.selectedEventTypes.toMutableSet()
        // add returns false when the type was already selected, and the type is then removed.
        // Every other call toggles the type.
        if (!newTypes.add(type)) newTypes.remove(type)
        updateState { it.copy(selectedEventTypes = newTypes.toImmutableSet()) }
        // Saved so that the next monitor screen starts with the same filter.
        sharedPrefs.monitorEventTypes = newTypes
    }

    fun setShowRecordingsWithoutEvents(show: Boolean) {
        updateState { it.copy(showRecordingsWithoutEvents = show) }
        // Saved and later read back into the initial State.
        sharedPrefs.monitorShowRecordingsWithoutEvents = show
    }

    fun onEventClick(event: EventUi) {
        // The timeline jumps to the event's start time; the archive mode is not changed here.
        monitorStateManager.jumpToTime(event.startTime)
    }

    fun setTimelineFullHeightFraction(fraction: Float) {
        monitorStateManager.setTimelineFullHeightFraction(fraction)
    }

    fun setArchiveMode(mode: ArchiveMode) {
        // The previous mode and record are read before the state manager changes them.
        val currentMode = monitorStateManager.archiveModeStateFlow.value
        val previousRecord = monitorStateManager.recordStateFlow.value

        monitorStateManager.setArchiveMode(mode)

        // Switching to cloud jumps to live, except when leaving SD-card mode with no record being
        // played. A switch to SD-card mode never jumps.
        if (mode == ArchiveMode.CLOUD && (currentMode != ArchiveMode.SD_CARD || previousRecord != null)) {
            liveButtonClicked()
        }
        // The screen state is updated last, after the state manager and any jump to live.
        updateState { it.copy(archiveMode = mode) }
    }

    // Clicking the selected record only raises RecordPauseClicked. An unselected record with an
    // empty path raises the recording alert instead of playing.
    fun onRecordClicked(record: RecordUi) {
        if (record.isSelected) {
            _state.value = state.value.copy(screenEvent = triggered(Event.RecordPauseClicked))
        } else {
            if (record.path.isEmpty()) {
                _state.value = state.value.copy(screenEvent = triggered(Event.ShowThisVideoIsRecordingAlert))
                return
            }
            // The record is marked as selected before playback starts, which also shows the Live
            // button.
            setRecordSelected(record)
            monitorStateManager.startRecordPlayback(record.toDomain())
        }
    }

    /**
     * SD-видео доиграло до конца — переключаемся на следующую запись или снимаем выделение,
     * если дальше ничего нет.
     */
    private fun onRecordPlaybackEnded() {
        val nextRecord = getNextRecordFragment()
        // A next record with an empty path is not played; the selection is cleared instead, so the
        // recording alert never appears when playback ends.
        if (nextRecord != null && nextRecord.path.isNotEmpty()) {
            onRecordClicked(nextRecord)
        } else {
            setRecordSelected(null)
            monitorStateManager.startRecordPlayback(null)
        }
    }

    /**
     * Следующая по времени запись после текущей выбранной (по [RecordUi.startDate]).
     * Используется для авто-перехода при окончании SD-видео.
     */
    private fun getNextRecordFragment(): RecordUi? = state.value.records
        .filterIsInstance<RecordsListItem.Row>()
        .flatMap { it.items }
        .sortedBy { it.startDate }
        .let { records ->
            val selectedIndex = records.indexOfFirst { it.isSelected }
            // With no selection, indexOfFirst gives -1 and the earliest record is returned. With
            // the latest record selected, null is returned.
            records.getOrNull(selectedIndex + 1)
        }

    /**
     * Выделяет запись [record] (или ни одну, если null), затирая признак выделения
     * у остальных. Кнопка Live видна только когда есть выделенная запись.
     */
    private fun setRecordSelected(record: RecordUi?) {
        // Matching uses data class equality, so only an item equal in every field to record is
        // marked. Passing null clears the selection on every row, and items that are not rows stay
        // untouched.
        val updatedRecords = state.value.records.map { item ->
            when (item) {
                is RecordsListItem.Row -> item.copy(
                    items = item.items
                        .map { it.copy(isSelected = it == record) }
                        .toImmutableList()
                )
                else -> item
            }
        }.toImmutableList()
        updateState {
            it.copy(
                records = updatedRecords,
                isLiveButtonVisible = record != null
            )
        }
    }

    /** Отмечает, воспроизводится ли выбранная запись. */
    private fun setRecordIsPlaying(isPlaying: Boolean) {
        // Only selected items get the new isPlaying value; every other item keeps its own.
        val updatedRecords = state.value.records.map { item ->
            when (item) {
                is RecordsListItem.Row -> item.copy(
                    items = item.items
                        .map { recordItem -> recordItem.copy(isPlaying = if (recordItem.isSelected) isPlaying else recordItem.isPlaying) }
                        .toImmutableList()
                )
                else -> item
            }
        }.toImmutableList()
        updateState { it.copy(records = updatedRecords) }
    }

    // Clears the record selection, which hides the Live button, stops record playback, and then
    // moves both the player and the timeline position to live.
    private fun liveButtonClicked() {
        if (MonitorInitDebugLogger.enabled) {
            logde("MonInit traceId=${monitorStateManager.debugTraceId} stage=monitorVm_liveButtonClicked cameraId=$cameraId")
        }
        setRecordSelected(null)
        monitorStateManager.startRecordPlayback(null)
        monitorStateManager.jumpToLive()
        monitorStateManager.updateTimelinePosition(TimelinePosition.Live)
    }

    /** Доступ к архиву отозван — выходим из режима выбора и переключаемся на облачный режим. */
    private fun forceSwitchToLiveOnArchiveRevoked() {
        // Selection mode ends first. Then setArchiveMode moves to cloud and jumps to live by its
        // own rules.
        stopSelectionMode()
        setArchiveMode(ArchiveMode.CLOUD)
    }

    // Listens for DownloadManager's download-complete broadcast.
    private fun registerReceiver(receiver: BroadcastReceiver) {
        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_EXPORTED
        )
        // Once this is set, onDispose knows it has to unregister the receiver.
        receiverRegistered = true
    }

    // Called again whenever the started flag or the type set changes, so a filter change while
    // started restarts the refresher with the new types.
    private fun controlCameraRefresher(refreshAllowed: Boolean, selectedEventTypes: Set<CameraEventType>) {
        if (refreshAllowed) cameraDataRefresher.start(cameraId, selectedEventTypes)
        else cameraDataRefresher.stop()
    }

    /**
     * Обновляет подпись режима [TimelineSelectionMode.Download]: длительность выделения и
     * примерный размер [downloadSize].
     */
    private fun handleArchiveFragmentSize(selection: TimelineSelection, downloadSize: Long) {
        // Does nothing outside Download mode, so a size result that arrives after leaving that
        // mode cannot bring the mode back.
        if (state.value.timelineSelectionMode !is TimelineSelectionMode.Download) return

        val duration = selection.rightTime.minus(selection.leftTime)
        val durationString = duration.getTimeDurationString(resourceManager)
        // Selection length is compared in milliseconds. A 7-hour selection is 25,200,000 ms, which
        // is more than 21,600,000, so the flag is true.
        val moreThan6Hours = duration > 6.hours.inWholeMilliseconds
        // A size of zero or less gives an empty size text, so the label ends with "~" and no size.
        val formatted = if (downloadSize > 0) {
            Formatter.formatFileSize(context, downloadSize)
        } else {
            ""
        }
        val sizeString = "$durationString, ~$formatted"
        // Setting the mode again with the new label leaves the selection mode at Download.
        monitorStateManager.setTimelineSelectionMode(TimelineSelectionMode.Download(sizeString, moreThan6Hours))
    }

    /** Просит [ArchiveFragmentSizeCalculator] посчитать размер выделенного фрагмента. */
    private fun calculateTimelineSelectionDownloadSize(selection: TimelineSelection) {
        if (state.value.timelineSelectionMode !is TimelineSelectionMode.Download) return
        // A side that is still at 0 or below counts as not yet set, and no calculation is started.
        if (selection.leftTime <= 0 || selection.rightTime <= 0) return
        archiveFragmentSizeCalculator.calculateDownloadSize(cameraId, selection.leftTime, selection.rightTime)
    }

    /** Данные, от которых зависит [recordsPager]. */
    private data class RecordsSessionKey(
        val deviceId: String,
        val startOfDay: Date,
        val localStorageUrl: String,
        val showSdCard: Boolean,
    )

    // The debounce value is used only by eventsFlow.
    companion object {
        // Debounce for events queries when the selected day or filters change.
        private val EVENTS_QUERY_DEBOUNCE = 500.milliseconds
    }

    // The identifiers must match the constructor's @Assisted names. They are needed because
    // cameraId and locationId are both Strings.
    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(
            @Assisted("cameraId") cameraId: String,
            @Assisted("locationId") locationId: String,
            @Assisted("windowType") windowType: WindowType,
            @Assisted("initMode") initMode: MonitorInitMode,
            @Assisted("deviceRotation") deviceRotation: Int,
        ): MonitorViewModel
    }

}
